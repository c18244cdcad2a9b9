/*
 * Builds styled text by walking the string once and alternating between outer and inner segments.
 * The separator's first character opens an inner segment and its second character closes it. Each
 * segment is appended without its separator and given a foreground span in its colour. Both
 * colours are 0 until they are set.
 */
package com.evratix.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a phrase: the parts between the two separator characters get the inner colour, the rest
 * the outer colour; the separators are dropped.
 */
public class ColorPhrase {
    private final String text;
    private String separator = "{}";
    private int innerColor, outerColor;

    private ColorPhrase(String text) {
        this.text = text;
    }

    public static ColorPhrase from(String text) {
        return new ColorPhrase(text);
    }

    public ColorPhrase withSeparator(String separator) {
        this.separator = separator;
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inner = false;
        int start = 0;
        // Runs to text.length() inclusive so the last segment is flushed; with "{}", "a{b}c" gives
        // a in the outer colour, b in the inner colour and c in the outer colour.
        for (int i = 0; i <= text.length(); i++) {
            // Inside a segment only the closing character ends it, so a stray opening character
            // there stays as text.
            if (i == text.length() || text.charAt(i) == separator.charAt(inner ? 1 : 0)) {
                int from = builder.length();
                builder.append(text, start, i);
                builder.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inner = !inner;
                start = i + 1;
            }
        }
        return builder;
    }
}
