package com.evratix.baseproject.utils;

import java.util.Locale;

/**
 * The phone's language.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
