/*
 * Turns a text into tappable phrases. setParam stores the text and a flat array of phrases
 * followed by their values. setTextView then puts one ClickableSpan on each phrase it finds, and a
 * span calls the listener with its paired value. setParam must run before setTextView.
 */
package com.evratix.common.utils.spannabletext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A text whose phrases are links: a tap on a phrase tells the listener the value paired with it.
 */
public class SpannableText {
    private final ITextListener listener;
    private String text;
    private String[] phrasesAndValues;

    public SpannableText(Context context, ITextListener listener) {
        this.listener = listener;
    }

    /** The text, then its phrases, then their values in the same order. */
    public void setParam(String text, String... phrasesAndValues) {
        this.text = text;
        this.phrasesAndValues = phrasesAndValues;
    }

    public void setTextView(TextView textView) {
        SpannableString spannable = new SpannableString(text);
        // The first half of the array holds the phrases and the second half their values. With 5
        // items, count is 2: the phrases sit at 0 and 1, the values at 2 and 3, and item 4 is left
        // out.
        int count = phrasesAndValues.length / 2;
        for (int i = 0; i < count; i++) {
            String phrase = phrasesAndValues[i];
            String value = phrasesAndValues[count + i];
            // Only the first occurrence of a phrase is linked, and a phrase not in the text gets
            // no span.
            int start = text.indexOf(phrase);
            if (start >= 0) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onClickText(value);
                    }
                }, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans receive no
        // clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
