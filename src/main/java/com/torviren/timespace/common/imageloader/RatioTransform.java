/*
 * Crops a bitmap for Glide in two steps: it cuts a centred piece sized by the two ratios out of
 * the source, then centre-crops that piece to the requested output size. The intermediate piece
 * goes back to the pool afterwards. The ratios also define equals, hashCode and the disk cache
 * key, so instances with equal ratios share cached results.
 */
package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Keeps the centre part of the source, widthRatio of its width and heightRatio of its height, then
 * centre-crops that part to outWidth x outHeight. For example, (0.87f, 0.61f) on 1000x1000 keeps
 * the middle 870x610.
 */
public class RatioTransform extends BitmapTransformation {
    private static final String ID = "com.torviren.timespace.common.imageloader.RatioTransform";

    private final float widthRatio;
    private final float heightRatio;

    public RatioTransform(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel, so a tiny ratio never asks createBitmap for an empty
        // region. The min below caps each side at the source side, so a ratio above 1 keeps the
        // whole side.
        int width = Math.max(1, Math.round(toTransform.getWidth() * widthRatio));
        int height = Math.max(1, Math.round(toTransform.getHeight() * heightRatio));
        width = Math.min(width, toTransform.getWidth());
        height = Math.min(height, toTransform.getHeight());
        // Halving the leftover centres the piece: 1000 wide with 870 kept gives x = 65, and 1000
        // high with 610 kept gives y = 195.
        int x = (toTransform.getWidth() - width) / 2;
        int y = (toTransform.getHeight() - height) / 2;
        Bitmap part = Bitmap.createBitmap(toTransform, x, y, width, height);
        Bitmap result = TransformationUtils.centerCrop(pool, part, outWidth, outHeight);
        // Only a new bitmap that centerCrop did not return goes to the pool, because createBitmap
        // can hand back the source itself and centerCrop can return its input.
        if (part != toTransform && part != result) {
            pool.put(part);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RatioTransform)) {
            return false;
        }
        RatioTransform other = (RatioTransform) o;
        return other.widthRatio == widthRatio && other.heightRatio == heightRatio;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(widthRatio) * 31 + Float.floatToIntBits(heightRatio);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + widthRatio + heightRatio).getBytes(CHARSET));
    }
}
