package com.evratix.thinksnsplus.modules.home.acceleration;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The acceleration test.
 */
public class AccelerationTimerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.acceleration_test);
        setContentView(title);
    }
}
