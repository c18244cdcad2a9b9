package com.renvenix.diagnose.activity.sn;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The user's devices ("flag" "1": to activate a device).
 */
public class SnListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.my_devices);
        setContentView(title);
    }
}
