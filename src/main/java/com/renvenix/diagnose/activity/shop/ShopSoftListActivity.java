package com.renvenix.diagnose.activity.shop;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The shop's full lists: with "flag" 1 the vehicle software of the serial number, with
 * {@link #FLAG_HML} the HML software, with {@link #FLAG_DEVICES} the devices and parts; with
 * {@link #FLAG_PICK_BRAND} it answers the car brand picked from the vehicle software.
 */
public class ShopSoftListActivity extends TSActivity {
    public static final int FLAG_HML = 3;
    public static final int FLAG_DEVICES = 5;
    public static final int FLAG_PICK_BRAND = 6;

    @Override
    protected Fragment getFragment() {
        if (getIntent().getIntExtra("flag", 1) == FLAG_HML) {
            return HMLSoftFragment.newInstance(getIntent().getExtras());
        }
        if (getIntent().getIntExtra("flag", 1) == FLAG_DEVICES) {
            return DeviceListFragment.newInstance(getIntent().getExtras());
        }
        if (getIntent().getIntExtra("flag", 1) == FLAG_PICK_BRAND) {
            return DriverListSoftFragment.newInstance(getIntent().getExtras());
        }
        return ShopListSoftFragment.newInstance(getIntent().getExtras());
    }
}
