/*
 * Hosts one fragment in fl_fragment_container, made by getFragment() only when the fragment
 * manager holds none there.
 */
package com.evratix.baseproject.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.us.bt200.R;

/**
 * An activity that hosts one fragment, the one {@link #getFragment()} gives.
 */
public abstract class TSActivity extends AppCompatActivity {
    protected Fragment mContanierFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ts);
        // Runs before the fragment is looked up or made, so getFragment() may use what it sets up.
        componentInject();
        mContanierFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // Non-null after recreation, when the manager has restored the fragment; adding another
        // would stack a copy.
        if (mContanierFragment == null) {
            mContanierFragment = getFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mContanierFragment).commit();
        }
    }

    public Fragment getContanierFragment() {
        return mContanierFragment;
    }

    protected abstract Fragment getFragment();

    /** Builds the screen's Dagger component; the default has none. */
    protected void componentInject() {
    }
}
