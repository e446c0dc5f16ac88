/*
 * Produces a copy of the source in which a rounded rectangle, painted with the source as a shader,
 * replaces the full frame. The copy keeps the source's own size and ignores the requested output
 * size. transform takes a pooled bitmap, draws into it through drawRoundRect while holding Glide's
 * drawing lock, and returns it. Radius, margin and corner type together define equality, hash and
 * disk cache key.
 */
package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Draws the source at its own size with rounded corners, inset by margin on every side. With
 * CornerType.TOP only the two top corners are rounded and the bottom edge stays square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.torviren.timespace.common.imageloader.RoundedCornersTransformation";

    public enum CornerType {
        ALL,
        TOP
    }

    private final int radius;
    /**
     * Precomputed once as the height of the rounded strip drawn for CornerType.TOP.
     */
    private final int diameter;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        Bitmap result = pool.get(width, height, getSafeConfig(toTransform));
        // Pixels outside the rounded shape must stay transparent, so the result keeps an alpha
        // channel even when the source has none.
        result.setHasAlpha(true);
        // Same lock Glide's TransformationUtils hold while drawing into pooled bitmaps.
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With no shader matrix the source lands at (0,0), so each drawn pixel is the source
            // pixel at the same spot, and the margin band is left undrawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            drawRoundRect(canvas, paint, width, height);
            // Detaches the canvas from the result before the bitmap is handed back.
            canvas.setBitmap(null);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height) {
        float right = width - margin;
        float bottom = height - margin;
        if (cornerType == CornerType.TOP) {
            // Rounded strip of one diameter at the top, square rectangle for the rest.
            canvas.drawRoundRect(new RectF(margin, margin, right, Math.min(margin + diameter, bottom)), radius, radius, paint);
            // The square rectangle starts halfway down the strip and covers the strip's lower
            // rounded corners: radius 8, margin 0 and height 100 give a rounded strip from 0 to 16
            // and a rectangle from 8 to 100. The min calls keep both tops inside the bitmap when
            // it is shorter than the strip.
            canvas.drawRect(new RectF(margin, Math.min(margin + radius, bottom), right, bottom), paint);
        } else {
            canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        }
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        // Some bitmaps report a null config, and ARGB_8888 is then used for the pooled result.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(CHARSET));
    }
}
