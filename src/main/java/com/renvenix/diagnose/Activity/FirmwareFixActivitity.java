package com.renvenix.diagnose.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * An entry of the mine page whose screen the program does not have: it shows its title.
 */
public class FirmwareFixActivitity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold tv_page, or the lookup below gives null and the cast line throws.
        setContentView(R.layout.layout_text_page);
        ((TextView) findViewById(R.id.tv_page)).setText(R.string.mine_firmware_fix);
    }
}
