package com.renvenix.diagnose.Common;

import java.util.Locale;

/**
 * Helpers of the diagnosis screens.
 */
public class CommonUtils {
    /** Whether the phone's language is Chinese. */
    public static boolean isChinese() {
        // Compares only the language code, so zh-CN and zh-TW both count.
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }
}
