package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's full lists: with "flag" 1 the vehicle software of the serial number, with
 * {@link #FLAG_HML} the HML software, with {@link #FLAG_DEVICES} the devices and parts.
 */
public class ShopSoftListActivity extends TSActivity {
    public static final int FLAG_HML = 3;
    public static final int FLAG_DEVICES = 5;

    @Override
    protected Fragment getFragment() {
        if (getIntent().getIntExtra("flag", 1) == FLAG_HML) {
            return HMLSoftFragment.newInstance(getIntent().getExtras());
        }
        if (getIntent().getIntExtra("flag", 1) == FLAG_DEVICES) {
            return DeviceListFragment.newInstance(getIntent().getExtras());
        }
        return ShopListSoftFragment.newInstance(getIntent().getExtras());
    }
}
