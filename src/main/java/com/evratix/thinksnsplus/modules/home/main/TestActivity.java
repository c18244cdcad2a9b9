/*
 * Shows a test screen that places a new TestFragment in the fm container and opens TestActivity1
 * when button4 is tapped. All setup happens in onCreate; the other lifecycle overrides do little
 * beyond calling the parent.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.us.bt200.R;

import app.home.inject.fragment.TestFragment;

public class TestActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        fragmentManager = getSupportFragmentManager();
        // replace puts a fresh fragment into the container each time onCreate runs, including on
        // recreation.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        /**
         * 动态添加Fragment
         */
        transaction.replace(R.id.fm,new TestFragment());
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
        /**
         * 跳转到第二页面
         */
        Button view = findViewById(R.id.button4);
        view.setText("进入第二个Activity");




        // Looks up the same button again by id to attach the click handler.
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestActivity.this , TestActivity1.class);

                //跳转到下一个界面
                startActivity(intent);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        isFinishing();
    }
}
