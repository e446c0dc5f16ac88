/*
 * Glide calls transform with the size it needs. The crop comes from TransformationUtils, and the
 * border is stroked onto a mutable bitmap while TransformationUtils' drawing lock is held. equals,
 * hashCode and updateDiskCacheKey all depend on borderWidth and borderColor. Two instances with
 * the same values therefore share cache entries, and different values get separate entries.
 */
package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops the source to outWidth x outHeight and draws a solid border of borderWidth pixels
 * in borderColor along its edges, on top of the image.
 */
public class BorderTransformation extends BitmapTransformation {
    private static final String ID = "com.torviren.timespace.common.imageloader.BorderTransformation";

    private final int borderWidth;
    @ColorInt
    private final int borderColor;

    public BorderTransformation(int borderWidth, @ColorInt int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // centerCrop can return a bitmap that a Canvas cannot draw into. That case is copied to a
        // mutable ARGB_8888 bitmap taken outside the pool.
        Bitmap result = cropped.isMutable() ? cropped : cropped.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // Example: borderWidth 4 gives half = 2, so on a 100x100 result the rectangle runs from 2
        // to 98. The stroke then covers pixels 0 to 4 in from each edge.
        float half = borderWidth / 2f;
        // This is the same lock TransformationUtils takes around its own canvas drawing, and it is
        // released in the finally block even if drawing throws.
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            // The stroke is centred on the line, so the rectangle is inset by half its width.
            canvas.drawRect(half, half, result.getWidth() - half, result.getHeight() - half, paint);
            // Detaches the canvas from the bitmap before the lock is released.
            canvas.setBitmap(null);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BorderTransformation)) {
            return false;
        }
        BorderTransformation other = (BorderTransformation) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Includes both fields, so any two instances that equals accepts produce the same hash.
        return ID.hashCode() + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both values are appended to the ID as decimal text. For example, width 4 and colour -1
        // add "4-1".
        messageDigest.update((ID + borderWidth + borderColor).getBytes(CHARSET));
    }
}
