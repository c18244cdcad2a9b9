package com.evratix.baseproject.config;

import android.content.Context;

import com.us.bt200.R;

/**
 * Server addresses.
 */
public class ApiConfig {
    public static final String SETTINGS = "app_settings";
    public static final String KEY_BASE_URL = "base_url";

    /** The app server: the setting {@link #KEY_BASE_URL}, else R.string.base_url. */
    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }
}
