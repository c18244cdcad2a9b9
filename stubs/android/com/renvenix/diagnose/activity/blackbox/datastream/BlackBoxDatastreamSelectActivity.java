package com.renvenix.diagnose.activity.blackbox.datastream;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.settings.AppConstants;

/**
 * Stand-in for the diagnosis engine's black-box data-stream screen (the engine can't be had):
 * shows how many data-stream groups of the recording the app handed over (AppConstants) and its
 * length.
 */
public class BlackBoxDatastreamSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(AppConstants.dataStreamGroups.size() + " " + AppConstants.elapsedTimeAc);
        setContentView(text);
    }
}
