/*
 * Hosts the activation form in TPMS mode, so the entered code goes to the TPMS activation call.
 */
package com.renvenix.diagnose.activity.sn;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * Activates a TPMS tool.
 */
public class SnTpmsRegisterActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return SnActivateFragment.newInstance(true);
    }
}
