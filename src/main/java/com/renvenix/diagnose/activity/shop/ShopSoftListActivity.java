package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's full lists: with "flag" 1 the vehicle software of the serial number, with
 * {@link #FLAG_HML} the HML software.
 */
public class ShopSoftListActivity extends TSActivity {
    public static final int FLAG_HML = 3;

    @Override
    protected Fragment getFragment() {
        if (getIntent().getIntExtra("flag", 1) == FLAG_HML) {
            return HMLSoftFragment.newInstance(getIntent().getExtras());
        }
        return ShopListSoftFragment.newInstance(getIntent().getExtras());
    }
}
