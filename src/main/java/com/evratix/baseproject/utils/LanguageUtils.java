package com.evratix.baseproject.utils;

import java.util.Locale;

/**
 * The phone's language.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The server's id of a language ({@link LanguageIds} or a language code). */
    public static String getLanId(String language) {
        // Only the case changes: "en" gives "EN". Locale.ROOT keeps the result the same whatever
        // the phone's language.
        return language.toUpperCase(Locale.ROOT);
    }
}
