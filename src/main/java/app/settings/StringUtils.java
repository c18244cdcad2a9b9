package app.settings;

/**
 * Text helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Whether version (like "V1.02") is newer than current; any version is newer than none. */
    public static boolean isNewerVersion(String version, String current) {
        if (isEmpty(current)) {
            // When current is blank, any non-blank version counts as newer.
            return !isEmpty(version);
        }
        // Everything but digits and dots is removed: "V1.02" becomes "1.02", which splits into [1,
        // 2].
        String[] a = version.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = current.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.0" equals "1", and "1.02" equals "1.2".
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** whether the two versions are the same, "V1.00" and "v1.00" alike; an empty one is no version */
    public static boolean isSameVersion(String version, String other) {
        return !isEmpty(version) && !isEmpty(other) && version.trim().equalsIgnoreCase(other.trim());
    }
}
