package com.renvenix.diagnose.activity.report;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment;

/**
 * The report history.
 */
public class DiagnoseReportActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("showToolbar", true);
        Fragment fragment = new DiagnoseReportForNetFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
