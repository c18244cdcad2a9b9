/*
 * Shows the rule handed in the "config" extra, as its string form, under the points-rule title.
 */
package com.evratix.thinksnsplus.modules.wallet.integration.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

import java.io.Serializable;

/**
 * The points rule: shows the rule it is handed ("config").
 */
public class IntegrationDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_detail);
        setTitle(R.string.integration_rule);
        Serializable rule = getIntent().getSerializableExtra("config");
        TextView text = findViewById(R.id.tv_rule);
        // Without the extra, the text view keeps what its layout gives it.
        if (rule != null) {
            text.setText(String.valueOf(rule));
        }
    }
}
