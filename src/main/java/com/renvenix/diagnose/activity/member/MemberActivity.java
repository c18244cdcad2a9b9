package com.renvenix.diagnose.activity.member;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.us.bt200.R;

/**
 * The membership offer, opened from the promotion prompt (no issue brings the membership
 * screen): it shows its title.
 */
public class MemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_text_page);
        ((TextView) findViewById(R.id.tv_page)).setText(R.string.pay_promotion_member);
    }
}
