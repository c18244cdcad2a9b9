/*
 * Thin pass-through to android.util.Log at error and debug level; the one-argument e logs under
 * the tag MLog.
 */
package com.evratix.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class MLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String message) {
        Log.e("MLog", message);
    }
}
