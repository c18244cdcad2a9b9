package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the usage statistics service (not rebuilt): a task is written to the log.
 */
public class AppStatisticalUtils {
    public static void addAppStatisticalTask(Context context, int type, boolean success, int code, int step) {
        Log.d("Statistics", "task " + type + " " + success + " " + code + " " + step);
    }

    public static void addAppStatisticalTask(Context context, int type, boolean success) {
        Log.d("Statistics", "task " + type + " " + success);
    }
}
