/*
 * Two short toast helpers: one shows a text on the application context kept in ApplicationConfig,
 * the other shows a string resource on a caller's context.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.evratix.common.config.ApplicationConfig;

/**
 * Short messages to the user.
 */
public class ToastUtils {
    /**
     * Needs ApplicationConfig.context to be set before it runs.
     */
    public static void showToast(String text) {
        Toast.makeText(ApplicationConfig.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
