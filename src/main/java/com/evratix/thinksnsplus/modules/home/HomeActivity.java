package com.evratix.thinksnsplus.modules.home;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The home screen: the five tabs of {@link HomeFragment}.
 */
public class HomeActivity extends TSActivity {

    @Override
    protected Fragment getFragment() {
        // All of the home screen's views and behavior live in the fragment.
        return new HomeFragment();
    }
}
