package com.renvenix.diagnose.Activity.diagnose.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the diagnosis engine's screen (the engine can't be had): shows which diagnosis
 * ("soft_data": diagnose_id, soft_p_id) runs on the simulated car.
 */
public class DiagnoseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getBundleExtra("soft_data");
        TextView text = new TextView(this);
        text.setText(data == null ? "" : data.getString("diagnose_id") + " " + data.getString("soft_p_id"));
        setContentView(text);
    }
}
