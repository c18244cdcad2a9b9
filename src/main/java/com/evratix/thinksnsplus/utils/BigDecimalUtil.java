/*
 * Each method turns its numbers into BigDecimal through their decimal strings, then multiplies or
 * adds exactly.
 */
package com.evratix.thinksnsplus.utils;

import java.math.BigDecimal;

/**
 * Money sums without the rounding of double arithmetic.
 */
public class BigDecimalUtil {

    public static BigDecimal mulInt(double price, int count) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count));
    }

    public static BigDecimal mul(double first, double second) {
        return BigDecimal.valueOf(first).multiply(BigDecimal.valueOf(second));
    }

    /**
     * Float.toString keeps the float's short form, so 0.1f becomes 0.1, not its long binary
     * expansion.
     */
    public static BigDecimal add(float first, float second) {
        return new BigDecimal(Float.toString(first)).add(new BigDecimal(Float.toString(second)));
    }
}
