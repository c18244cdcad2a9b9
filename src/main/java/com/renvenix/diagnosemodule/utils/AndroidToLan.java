package com.renvenix.diagnosemodule.utils;

import com.evratix.baseproject.utils.LanguageUtils;

/**
 * The server's id of the phone's language.
 */
public class AndroidToLan {
    /**
     * The phone's language is looked up on each call; nothing is cached here.
     */
    public static String getLanId() {
        return LanguageUtils.getLanId(LanguageUtils.getLanguage());
    }
}
