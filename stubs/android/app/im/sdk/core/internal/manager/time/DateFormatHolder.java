package app.im.sdk.core.internal.manager.time;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the ThinkIM SDK's shared time format (the maker's own SDK, which can't be had):
 * message times as "yyyy-MM-dd HH:mm:ss", on the device's clock.
 */
public final class DateFormatHolder {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static SimpleDateFormat get() {
        return dateFormat;
    }

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /** Millis to add to a time shown in zone from to read it as the time in zone to. */
    public static long timeZoneOffset(String from, String to) {
        long now = System.currentTimeMillis();
        return TimeZone.getTimeZone(to).getOffset(now) - TimeZone.getTimeZone(from).getOffset(now);
    }

    /** A time on the device's clock. */
    public static synchronized String format(long time) {
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(time);
    }
}
