package com.evratix.baseproject.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Styled texts.
 */
public class SpannableStringUtil {
    /** Shows a price as money: a small currency sign before the amount. */
    public static void setUpMoneyText(TextView textView, String price) {
        SpannableString text = new SpannableString("$" + price);
        text.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
}
