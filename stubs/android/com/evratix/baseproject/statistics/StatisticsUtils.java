package com.evratix.baseproject.statistics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: a click event is written to the log.
 */
public class StatisticsUtils {
    public static void click(String key) {
        Log.d("Statistics", "click " + key);
    }

    public static void click(String key, MessageBean message) {
        Log.d("Statistics", "click " + key);
    }
}
