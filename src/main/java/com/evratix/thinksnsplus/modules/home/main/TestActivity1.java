/*
 * Shows layout_text_page with its tv_page text set to the test_second string.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The second page TestActivity opens.
 */
public class TestActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_page; otherwise findViewById returns null and the next line
        // throws.
        setContentView(R.layout.layout_text_page);
        ((android.widget.TextView) findViewById(R.id.tv_page)).setText(R.string.test_second);
    }
}
