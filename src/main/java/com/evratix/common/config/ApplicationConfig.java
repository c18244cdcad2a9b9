package com.evratix.common.config;

import android.content.Context;

/**
 * Application-wide state, set by the Application class.
 */
public class ApplicationConfig {
    public static Context context;
    /** whether the next web page shows its own title bar */
    public static boolean isShowH5Title = true;
}
