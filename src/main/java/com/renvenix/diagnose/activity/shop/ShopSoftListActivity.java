package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's full lists: with "flag" 1 the vehicle software of the serial number, with
 * {@link #FLAG_MAINTENANCE} its maintenance software.
 */
public class ShopSoftListActivity extends TSActivity {
    public static final int FLAG_MAINTENANCE = 2;

    @Override
    protected Fragment getFragment() {
        // Only flag 2 opens the maintenance list; a missing flag defaults to 1, and it and any
        // other value open the vehicle software list.
        if (getIntent().getIntExtra("flag", 1) == FLAG_MAINTENANCE) {
            return ResetMainSoftFragment.newInstance(getIntent().getExtras());
        }
        return ShopListSoftFragment.newInstance(getIntent().getExtras());
    }
}
