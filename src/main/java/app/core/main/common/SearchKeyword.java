package app.core.main.common;

/**
 * The product search's current keyword, which the result rows highlight.
 */
public class SearchKeyword {
    /**
     * This is static and starts empty, so every screen sees the last search's keyword.
     */
    public static String keyword = "";
}
