/*
 * Wraps the context's private "app_prefs" shared preferences with typed getters and setters. Each
 * getInstance call builds a new wrapper, but every wrapper reads and writes the same named store,
 * so a value put through one is seen by the next. Each put goes through apply(), so the value is
 * visible in memory at once and is written to disk later.
 */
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
        // A missing key reads as the empty string, not null, so a lookup such as "serialNo" gets
        // "" when nothing has been saved.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** The same as {@link #getString(String)}. */
    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The value is stored as a long, so it must be read back as a long; SharedPreferences throws
     * ClassCastException if it is read with getInt.
     */
    public void putNumber(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
