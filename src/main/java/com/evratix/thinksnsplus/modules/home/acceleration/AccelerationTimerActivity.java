/*
 * Hosts a new AccelerationTimerFragment as this TSActivity's fragment; that fragment runs the
 * acceleration test and stores its results.
 */
package com.evratix.thinksnsplus.modules.home.acceleration;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The acceleration test ({@link AccelerationTimerFragment}).
 */
public class AccelerationTimerActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        return new AccelerationTimerFragment();
    }
}
