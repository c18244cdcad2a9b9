/*
 * Loads a drawable resource through ContextCompat and sizes its bounds to its own intrinsic width
 * and height.
 */
package com.evratix.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * View helpers.
 */
public class UIUtils {
    /** A drawable with its bounds set, for TextView.setCompoundDrawables. */
    public static Drawable getCompoundDrawables(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables uses the bounds as they are, unlike the WithIntrinsicBounds
        // variant, so a drawable with no bounds set would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
