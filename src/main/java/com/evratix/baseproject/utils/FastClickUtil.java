package com.evratix.baseproject.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that comes too soon after the first.
 */
public class FastClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting far in the past lets the first tap pass, and now - lastClick stays clear of
     * overflow.
     */
    private static long lastClick = Long.MIN_VALUE / 2;

    /** True when the last tap was less than half a second ago; a tap that passes is remembered. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A blocked tap is not remembered, so steady tapping lets one tap through every 500 ms.
        if (now >= lastClick && now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
