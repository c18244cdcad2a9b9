/*
 * Builds list texts in which every occurrence of a keyword, in any letter case, is coloured.
 */
package com.evratix.baseproject.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Text helpers of the lists.
 */
public class CommonUtil {
    /** The text with each place of the keyword (any case) in the colour. */
    public static SpannableString getSpannable(Context context, String text, String keyword, int colorId) {
        SpannableString styled = new SpannableString(text);
        // Without this, an empty key would match at every index, and the loop's step of zero would
        // never end.
        if (TextUtils.isEmpty(keyword)) {
            return styled;
        }
        // Locale.ROOT makes the match independent of the phone's language.
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // The search resumes after each match, so matches never overlap: "aa" in "aaa" colours
        // only the first two letters.
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            styled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), at, at + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
}
