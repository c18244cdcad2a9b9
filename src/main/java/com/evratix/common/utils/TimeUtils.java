package com.evratix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats.
 */
public class TimeUtils {
    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getTimeFormat(long millis) {
        // A new formatter on each call, since one SimpleDateFormat can't be shared between
        // threads; Locale.US keeps Latin digits in any phone language, and the time is in the
        // phone's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurTimeYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The day a year from today, "yyyy-MM-dd". */
    public static String getTimeAddOneYear() {
        Calendar day = Calendar.getInstance();
        // Adding a year keeps the day where it can: 29 February becomes 28 February.
        day.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** A time in milliseconds as "MM-dd HH:mm". */
    public static String getMonthDayHourMin(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** A time in milliseconds as "MM/dd/yyyy". */
    public static String millis2StringMDY(long millis) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
    }

    /** A time in milliseconds as "MM/yyyy". */
    public static String millis2StringMY(long millis) {
        return new SimpleDateFormat("MM/yyyy", Locale.US).format(new Date(millis));
    }



    /** A time in milliseconds as "dd/MM/yyyy". */
    public static String getDayMonthYear(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    /** A time in milliseconds in the pattern. */
    public static String formatTime(long millis, String pattern) {
        // The pattern follows SimpleDateFormat rules; an invalid one throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** A time "yyyy-MM-dd HH:mm:ss" as shown to the user, "MM-dd-yyyy HH:mm:ss"; any other text as it is. */
    public static String toDisplayTime(String time) {
        try {
            // Parsing is lenient and ignores trailing text, so "2024-01-05 10:00:00Z" still
            // converts; a null time throws NullPointerException, which isn't caught here.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            return new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US).format(date);
        } catch (java.text.ParseException e) {
            return time;
        }
    }
}
