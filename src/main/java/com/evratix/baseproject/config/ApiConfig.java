package com.evratix.baseproject.config;

import android.content.Context;

import com.us.bt200.R;

/**
 * Server addresses.
 */
public class ApiConfig {
    public static final String SETTINGS = "app_settings";
    public static final String KEY_BASE_URL = "base_url";

    /** The server's web pages, paths below the base url. */
    public interface H5ApiConfig {
        String USER_AGREEMENT = "h5/user_agreement";
        String SERVICE_AGREEMENT = "h5/service_agreement";
        String PRIVACY_POLICY = "h5/privacy_policy";
        /** the install guide; the language follows */
        String HOW_TO_INSTALL = "h5/how_to_install?lang=";
    }

    /** The app server: the setting {@link #KEY_BASE_URL}, else R.string.base_url. */
    public static String getBaseUrl(Context context) {
        // A base url saved under the setting wins over the built-in one. The network client reads
        // it once per process, so a change applies only to a new process.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }
}
