package com.renvenix.diagnose.Common;

import android.app.Activity;

import java.io.File;

/**
 * Stand-in for the diagnosis engine's start-up (the engine can't be had): makes its working
 * folder.
 */
public class DiagnoseInitializer {
    public static void prepare(Activity activity) {
        if (activity != null) {
            new File(activity.getFilesDir(), "diagnose").mkdirs();
        }
    }
}
