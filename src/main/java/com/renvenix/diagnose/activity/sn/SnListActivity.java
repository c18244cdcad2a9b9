/*
 * Picks the hosted fragment from the "flag" string extra. Exactly "1" gives the diagnosis-device
 * activation form; any other value, or none, gives SnListFragment with all the intent's extras.
 */
package com.renvenix.diagnose.activity.sn;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

import app.devicelist.sn.SnListFragment;

/**
 * The user's devices ("flag" "1": to activate a device).
 */
public class SnListActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            return SnActivateFragment.newInstance(false);
        }
        return SnListFragment.newInstance(getIntent().getExtras());
    }
}
