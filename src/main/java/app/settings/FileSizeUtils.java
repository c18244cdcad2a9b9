package app.settings;

import android.app.Activity;

import app.core.storage.prefs.PreferenceHelper;

import java.util.Locale;

/**
 * File sizes for people.
 */
public class FileSizeUtils {
    /** whether the activity is gone or going */
    public static boolean isActivityInvalid(Activity activity) {
        // A null activity counts as gone.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** the serial number of the device chosen on the phone */
    public static String getCurrentSn(Activity activity) {
        // This is the empty string when no serial number is saved.
        return PreferenceHelper.getInstance(activity).getString("serialNo");
    }

    /** bytes as B, KB, MB or GB with two decimals above bytes */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // For example, 1536 gives 1.5, shown as "1.50KB".
        double size = bytes / 1024.0;
        int unit = 0;
        // GB is the largest unit, so 5 TB shows as "5120.00GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a "." on every phone.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
