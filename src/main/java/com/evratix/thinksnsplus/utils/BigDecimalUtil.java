package com.evratix.thinksnsplus.utils;

import java.math.BigDecimal;

/**
 * Money sums without the rounding of double arithmetic.
 */
public class BigDecimalUtil {

    public static BigDecimal mulInt(double price, int count) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count));
    }
}
