package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's full lists: with "flag" 1 the vehicle software of the serial number.
 */
public class ShopSoftListActivity extends TSActivity {

    @Override
    protected Fragment getFragment() {
        return ShopListSoftFragment.newInstance(getIntent().getExtras());
    }
}
