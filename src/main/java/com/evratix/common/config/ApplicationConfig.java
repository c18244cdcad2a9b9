package com.evratix.common.config;

import android.content.Context;

/**
 * Application-wide state, set by the Application class.
 */
public class ApplicationConfig {
    public static Context context;
}
