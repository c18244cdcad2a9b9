package com.renvenix.diagnose.activity.report;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

import app.diagnose.report.local.DiagnoseReportTabFragment;

/**
 * The report history: the server's reports and those kept on the phone.
 */
public class DiagnoseReportActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        // A new tab fragment each time the base activity asks for one.
        return new DiagnoseReportTabFragment();
    }
}
