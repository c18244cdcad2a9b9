package app.settings;

/**
 * Text helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
