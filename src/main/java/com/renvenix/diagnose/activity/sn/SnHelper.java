/*
 * Holds one shared, stateless instance. openSnList starts SnListActivity with no extras, so that
 * screen shows the device list rather than the activation form.
 */
package com.renvenix.diagnose.activity.sn;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the user's devices.
 */
public class SnHelper {
    private static final SnHelper INSTANCE = new SnHelper();

    public static SnHelper getInstance() {
        return INSTANCE;
    }

    public void openSnList(Activity activity) {
        activity.startActivity(new Intent(activity, SnListActivity.class));
    }
}
