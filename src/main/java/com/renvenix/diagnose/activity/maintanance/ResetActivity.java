package com.renvenix.diagnose.activity.maintanance;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/**
 * The maintenance functions screen ({@link ResetFragment}).
 */
public class ResetActivity extends TSActivity {
    @Override
    protected Fragment getFragment() {
        // The activity's extras go to the fragment whole.
        return ResetFragment.newInstance(getIntent().getExtras());
    }

    /** The grid's adapter starts the software download from here: its result goes to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so ResetFragment receives the download result the adapter started.
        mContanierFragment.onActivityResult(requestCode, resultCode, data);
    }
}
