package app.core.text.format;

/**
 * Text forms of the shop's ids.
 */
public class StringHelper {
    /** The package id without the shop's "_SF" ending. */
    public static String convertPackageId(String softPackageId) {
        // Every "_SF" is removed, not just a trailing one: "X_SF_SF" gives "X".
        return softPackageId.replace("_SF", "");
    }
}
