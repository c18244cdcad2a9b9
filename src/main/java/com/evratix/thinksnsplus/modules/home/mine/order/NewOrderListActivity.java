package com.evratix.thinksnsplus.modules.home.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The user's orders, opened from the mine page (the order list itself comes with the shop's
 * orders): it shows its title.
 */
public class NewOrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_text_page);
        ((TextView) findViewById(R.id.tv_page)).setText(R.string.mine_order);
    }
}
