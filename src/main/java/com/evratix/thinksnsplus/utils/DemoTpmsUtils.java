package com.evratix.thinksnsplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evratix.common.config.ApplicationConfig;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;

import app.core.storage.prefs.PreferenceHelper;

/**
 * The demo mode: a diagnosis on a simulated car, for users with no device.
 */
public class DemoTpmsUtils {
    public static final String KEY_DEMO = "is_demo";

    /** Marks the demo on and opens the diagnosis in demo mode. */
    public static void startDemo(Activity activity) {
        // The flag is written before the diagnosis opens. clearDemoInfo sets it back to false.
        PreferenceHelper.getInstance(activity).putBoolean(KEY_DEMO, true);
        Bundle bundle = new Bundle();
        bundle.putString("diagnose_id", "demo");
        activity.startActivity(new Intent(activity, DiagnoseActivity.class).putExtra("soft_data", bundle));
    }

    public static void clearDemoInfo() {
        PreferenceHelper.getInstance(ApplicationConfig.context).putBoolean(KEY_DEMO, false);
    }
}
