/*
 * Copies the picture into a mutable ARGB_8888 bitmap and strokes a rectangle just inside its
 * edges. The constructor turns dp into pixels once, and the disk cache key carries both width and
 * colour, so pictures with different borders are cached apart.
 */
package com.evratix.baseproject.impl.imageloader.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Draws a border of the given width (dp) and colour around a picture.
 */
public class GlideStokeTransform extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    public GlideStokeTransform(Context context, int borderWidthDp, int borderColor) {
        // The width in pixels is dp times screen density, so 2 dp at density 3 gives 6 px.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Drawing needs a mutable bitmap, so the stroke goes onto a writable copy.
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // A stroke is centred on its path, so an inset of half the width keeps the whole border
        // inside. With 6 px on a 100 px picture, the rectangle runs from 3 to 97 and the paint
        // covers 0 to 100.
        new Canvas(result).drawRect(borderWidth / 2, borderWidth / 2, result.getWidth() - borderWidth / 2,
                result.getHeight() - borderWidth / 2, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with width or colour.
        messageDigest.update(("stroke" + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
