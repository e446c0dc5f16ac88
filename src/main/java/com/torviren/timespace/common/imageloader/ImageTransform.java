/*
 * Glide transformation that does not copy the source pixels. It only samples them for a palette,
 * then paints a rounded rectangle of the output size with a left-to-right gradient. The source's
 * vibrant colour, made brighter and less saturated, becomes the right end, and a still brighter
 * variant becomes the left end.
 */
package com.torviren.timespace.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DensityUtils;

import java.security.MessageDigest;

public class ImageTransform extends BitmapTransformation {
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private static final byte[] idBytes = "com.torviren.timespace.common.imageloader.BankCardTransformation"
            .getBytes(CHARSET);
    /**
     * Corner radius of 6 dp, converted to pixels once per instance.
     */
    private int radius = DensityUtils.dp2px(6.0F);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Palette palette = Palette.from(toTransform).generate();
        int startColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.yellow_FF6060);


        // 这里提取palette讨自己喜欢的颜色，自己调整
        int endColor = palette.getVibrantColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.yellow_FF6060));
        // When endColor is -1, the HSV adjustment is skipped and the gradient runs from the
        // resource colour to that value.
        if (endColor != -1) {
            // Alpha is forced to 255 before converting to HSV.
            int argb = Color.argb(255, Color.red(endColor), Color.green(endColor), Color.blue(endColor));
            float[] hsv = new float[3];
            Color.colorToHSV(argb, hsv);
            // Value goes up 0.1 and saturation down 0.1, each clamped to 0..1; a value of 0.95
            // becomes 1.
            hsv[2] = (float) (hsv[2] + 0.1);
            hsv[1] = (float) (hsv[1] - 0.1);
            if (hsv[2] > 1)
                hsv[2] = 1;
            if (hsv[1] < 0)
                hsv[1] = 0;
            endColor = Color.HSVToColor(hsv);

            // The start colour is derived from the already adjusted end colour with another 0.2 of
            // value, so the left end is the lighter one.
            float[] hsb = new float[3];
            Color.colorToHSV(endColor, hsb);
            hsb[2] = (float) (hsb[2] + 0.2);
            hsb[1] = (float) (hsb[1] - 0.1);
            if (hsb[2] > 1)
                hsb[2] = 1;
            if (hsb[1] < 0)
                hsb[1] = 0;
            startColor = Color.HSVToColor(hsb);
        }

        Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(toTransform));
        TransformationUtils.getBitmapDrawableLock().lock();
        try {
            Canvas canvas = new Canvas(result);
            RectF rectF = new RectF(0f, 0f, outWidth, outHeight);
            // The gradient spans the full width horizontally; MIRROR only matters outside that
            // span.
            Shader shader = new LinearGradient(0, 0, rectF.right, 0, startColor, endColor, Shader.TileMode.MIRROR);
            // The shader is set on the static paint shared by all instances and stays there after
            // the call.
            paint.setShader(shader);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            releaseCanvas(canvas);
        } finally {
            TransformationUtils.getBitmapDrawableLock().unlock();
        }
        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private static void releaseCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    @Override
    public int hashCode() {
        return "com.torviren.timespace.common.imageloader.BankCardTransformation".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
