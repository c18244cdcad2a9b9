package com.renvenix.diagnose.Common;

import com.evratix.common.utils.TimeUtils;

/**
 * Times as the order screens show them.
 */
public class DateFormatter {

    /** A time in milliseconds, given as text, as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String millis) {
        // Throws NumberFormatException on null, empty or non-numeric text.
        return TimeUtils.getTimeFormat(Long.parseLong(millis));
    }
}
