package app.settings;

import java.util.Locale;

/**
 * File sizes for people.
 */
public class FileSizeUtils {
    /** bytes as B, KB, MB or GB with two decimals above bytes */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
