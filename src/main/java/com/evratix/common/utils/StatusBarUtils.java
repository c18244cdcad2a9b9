package com.evratix.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * The status bar of a screen.
 */
public class StatusBarUtils {
    /** Dark status bar icons, for a light screen top. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, keeping the flags already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark status bar icons, for a light screen top. */
    public static void statusBarLightMode(Activity activity) {
        setDarkMode(activity);
    }

    /** Lets the screen draw under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Replaces all the decor's flags, so a light status bar set earlier is cleared; call
        // setDarkMode after this.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
