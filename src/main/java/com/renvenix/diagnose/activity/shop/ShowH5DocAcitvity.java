/*
 * Hosts a ShowH5DocFragment built from the title and content strings in the starting intent's
 * extras; a missing extra is passed on as null.
 */
package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * A software's document ("html_title", "html_content").
 */
public class ShowH5DocAcitvity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return ShowH5DocFragment.newInstance(getIntent().getStringExtra(ShowH5DocFragment.TITLE_KEY),
                getIntent().getStringExtra(ShowH5DocFragment.CONTENT_KEY));
    }
}
