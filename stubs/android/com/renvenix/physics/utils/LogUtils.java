package com.renvenix.physics.utils;

import android.util.Log;

/** Stand-in for the device library's log (it can't be had): writes to the Android log. */
public class LogUtils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
