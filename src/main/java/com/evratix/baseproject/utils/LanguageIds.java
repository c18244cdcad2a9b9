package com.evratix.baseproject.utils;

/**
 * The languages the server has its own texts for, by the names {@link LanguageUtils#getLanId} takes.
 */
public class LanguageIds {
    public static final String CN = "zh";
    /**
     * getLanId upper-cases these, e.g. "zh_TW" becomes "ZH_TW".
     */
    public static final String TW = "zh_TW";
    public static final String HK = "zh_HK";
    public static final String DEFAULT = "en";
}
