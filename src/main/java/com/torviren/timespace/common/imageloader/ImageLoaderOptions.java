package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Default display for list covers: centre crop to the view's size. Used with
 * ImageLoader...apply(new ImageLoaderOptions()) or as the first of several transforms, so a
 * rounded-corner transform after it works on the cropped bitmap. One instance may be shared by
 * every row of a list.
 */
public class ImageLoaderOptions extends BitmapTransformation {
    private static final String ID = "com.torviren.timespace.common.imageloader.ImageLoaderOptions";
    private static final byte[] idBytes = ID.getBytes(CHARSET);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageLoaderOptions;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
