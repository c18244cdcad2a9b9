package com.renvenix.diagnose.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the diagnosis engine's data-stream playback (the engine can't be had): shows the
 * recording "report_name" it plays.
 */
public class DataStreamPlaybackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("report_name"));
        setContentView(text);
    }
}
