package com.evratix.common.utils;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public class DeviceUtils {
    public static int getStatuBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such resource, and then the height is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** "64" when the app runs as a 64-bit process, else "32". */
    public static String getAppBit() {
        return android.os.Process.is64Bit() ? "64" : "32";
    }
}
