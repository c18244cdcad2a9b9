package com.evratix.thinksnsplus.base;

import android.app.Application;

import com.evratix.common.config.ApplicationConfig;

/**
 * The application: sets the context that the app's helpers read before any screen starts.
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationConfig.context = this;
    }
}
