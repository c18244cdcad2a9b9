package com.evratix.common.base;

import android.content.Context;

import com.evratix.common.config.ApplicationConfig;

/**
 * The application's context for helpers that have none.
 */
public class BaseApplication {
    public static Context getContext() {
        // Null until the application sets ApplicationConfig.context.
        return ApplicationConfig.context;
    }
}
