/*
 * Glide bitmap transformation that scales a source image uniformly until it covers the requested
 * size, centring it horizontally when it is relatively wider and keeping its bottom edge when it
 * is relatively taller. transform builds a matrix and hands it to drawScaled, which draws into a
 * pooled bitmap under Glide's shared drawing lock. hashCode and updateDiskCacheKey derive from one
 * fixed id string, so cached results are keyed consistently.
 */
package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class ImageCenterCrop extends BitmapTransformation {
    /**
     * Shared by every instance; filtering smooths the scaled pixels.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private static final byte[] idBytes = "com.torviren.timespace.common.imageloader.BottomCrop".getBytes(CHARSET);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Already the exact size: the source is returned untouched and no pooled bitmap is taken.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        final float scale;
        final float dx;
        final float dy;
        Matrix m = new Matrix();
        // Compares aspect ratios by cross-multiplying ints. Source 200x100 into 100x100: 20000 >
        // 10000, so scale 1 and dx -50 trims 50 px from each side. Source 100x200 instead gives dy
        // -100, trimming only the top.
        if (toTransform.getWidth() * outHeight > outWidth * toTransform.getHeight()) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
            dy = 0;
        } else {
            scale = (float) outWidth / (float) toTransform.getWidth();
            dx = 0;
            dy = outHeight - toTransform.getHeight() * scale;
        }

        m.setScale(scale, scale);
        // Offsets are shifted by 0.5 and truncated to whole pixels.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(toTransform));
        TransformationUtils.setAlpha(toTransform, result);
        drawScaled(toTransform, result, m);
        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        // Falls back to ARGB_8888 when the source reports no config.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private static void drawScaled(@NonNull Bitmap toTransform, @NonNull Bitmap result, Matrix m) {
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, m, paint);
            // Detaches the result so the canvas no longer references it.
            releaseCanvas(canvas);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
    }

    private static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    public int hashCode() {
        return "com.torviren.timespace.common.imageloader.BottomCrop".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
