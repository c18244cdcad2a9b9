package com.evratix.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * The status bar of a screen.
 */
public class StatusBarUtils {
    /** Dark status bar icons, for a light screen top. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
