package app.settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtils {
    /**
     * A time (seconds or milliseconds since 1970, or "yyyy-MM-dd HH:mm:ss") in the pattern; the
     * text itself when it is none of these.
     */
    public static String formatDate(String time, String pattern) {
        Date date;
        try {
            if (time.contains(":")) {
                // The text is parsed in the default locale.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            } else {
                long value = Long.parseLong(time);
                // Ten digits or fewer are seconds: "1700000000" becomes 1700000000000 ms. Longer
                // text is already milliseconds.
                date = new Date(time.length() <= 10 ? value * 1000 : value);
            }
        } catch (Exception e) {
            // A null or unparseable time comes back unchanged.
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
