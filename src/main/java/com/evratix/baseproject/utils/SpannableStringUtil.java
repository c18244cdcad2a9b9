package com.evratix.baseproject.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Styled texts.
 */
public class SpannableStringUtil {
    /** Shows a price as money: a small currency sign before the amount. */
    public static void setUpMoneyText(TextView textView, String price) {
        SpannableString text = new SpannableString("$" + price);
        // Only the sign, the first character, is drawn at 70% of the text size.
        text.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** Shows a price as money, the currency sign and the amount at these text sizes (sp). */
    public static void setUpMoneyText(TextView textView, String price, int signSize, int amountSize) {
        SpannableString text = new SpannableString("$" + price);
        // With true the sizes are in sp, so they scale with the user's font size setting.
        text.setSpan(new AbsoluteSizeSpan(signSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(amountSize, true), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** The text in a colour that runs from startColor at its top to endColor at its bottom. */
    public static SpannableStringBuilder getLinearGradientFontText(String text, int startColor, int endColor) {
        SpannableStringBuilder styled = new SpannableStringBuilder(text);
        styled.setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint paint) {
                // The gradient spans y 0 to the text size in the paint's coordinates. Outside that
                // range CLAMP holds the end colours. A new shader is made on each draw, and the
                // text size is read then.
                paint.setShader(new LinearGradient(0, 0, 0, paint.getTextSize(), startColor, endColor, Shader.TileMode.CLAMP));
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
