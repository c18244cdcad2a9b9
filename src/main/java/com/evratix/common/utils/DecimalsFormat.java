package com.evratix.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Numbers shown with a fixed count of decimals. */
public class DecimalsFormat {
    /** 5 -> "5.00", 4.995 -> "5.00" (half up). */
    public static String twoDecimals(double value) {
        // valueOf keeps the decimal as written, so 4.995 rounds up rather than down.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
