package app.core.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (serial number and the like).
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The store is the context's own shared preferences, so no instance is kept. */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
