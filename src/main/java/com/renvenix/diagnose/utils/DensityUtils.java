/*
 * Converts dp to pixels by system density, rounding: 10 dp at 2.75 gives 28.
 */
package com.renvenix.diagnose.utils;

import android.content.res.Resources;

/**
 * Screen sizes.
 */
public class DensityUtils {
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
