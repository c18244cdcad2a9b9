package com.evratix.common.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class ConvertUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
