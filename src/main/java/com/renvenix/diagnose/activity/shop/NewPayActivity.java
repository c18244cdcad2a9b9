package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The payment screen for the software of the "listdata" extra ("is_renew": a renewal).
 */
public class NewPayActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return PayFragment.newInstance(getIntent().getExtras());
    }
}
