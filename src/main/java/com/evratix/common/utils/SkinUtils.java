/*
 * Resolves a colour resource through the application context held in ApplicationConfig, which must
 * be set before any call.
 */
package com.evratix.common.utils;

import androidx.core.content.ContextCompat;

import com.evratix.common.config.ApplicationConfig;

/**
 * The app's colours.
 */
public class SkinUtils {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(ApplicationConfig.context, colorId);
    }
}
