package com.evratix.baseproject.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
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

    /** Shows a price as money, the currency sign at smallSize and the amount at bigSize (sp). */
    public static void setUpMoneyText(TextView textView, String price, int smallSize, int bigSize) {
        SpannableString text = new SpannableString("$" + price);
        text.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(bigSize, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** The text in a colour that runs from startColor at its top to endColor at its bottom. */
    public static CharSequence getLinearGradientFontText(String text, int startColor, int endColor) {
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize(), startColor, endColor, Shader.TileMode.CLAMP));
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
