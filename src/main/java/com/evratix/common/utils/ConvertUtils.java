package com.evratix.common.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class ConvertUtils {
    public static int dp2px(Context context, float dp) {
        // Rounded to nearest, not truncated: 10 dp at density 2.625 gives 26 px from 26.25.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A count as shown: 9999 as is, 12345 as "1.2w". */
    public static String numberConvert(int number) {
        return number < 10000 ? String.valueOf(number) : String.format(java.util.Locale.US, "%.1fw", number / 10000f);
    }
}
