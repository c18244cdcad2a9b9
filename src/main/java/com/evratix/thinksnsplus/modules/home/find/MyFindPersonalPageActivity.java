/*
 * Builds the user-page fragment from the intent extras. Its presenter uses the fragment as its
 * view and this activity's lifecycle scope, so presenter work stops when the activity is
 * destroyed.
 */
package com.evratix.thinksnsplus.modules.home.find;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.evratix.baseproject.base.TSActivity;

/**
 * A user's page ({@link MyFindPersonalPageFragment}).
 */
public class MyFindPersonalPageActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        MyFindPersonalPageFragment fragment = MyFindPersonalPageFragment.newInstance(getIntent().getExtras());
        fragment.setPresenter(new MyFindPersonalPagerPresenter(fragment, LifecycleOwnerKt.getLifecycleScope(this)));
        return fragment;
    }
}
