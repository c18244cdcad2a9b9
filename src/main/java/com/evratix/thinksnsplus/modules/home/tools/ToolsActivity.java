/*
 * Shows only the small_tools title, as a single TextView built in code and set as the whole
 * content view, with no layout file.
 */
package com.evratix.thinksnsplus.modules.home.tools;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The small tools screen.
 */
public class ToolsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.small_tools);
        setContentView(title);
    }
}
