/*
 * Compresses bitmaps at quality 100 in a caller-chosen format, either into a byte array or into a
 * file. bitmap2Bytes forwards to toBytes, and save forwards to saveBitmap without recycling.
 * saveBitmap reports failure by returning false rather than by throwing.
 */
package com.torviren.timespace.common.util.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap 的压缩与保存
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 按 format 以质量 100 压缩为字节
     */
    public static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        return toBytes(bitmap, format);
    }

    /**
     * 保存到 filePath (自动建父目录), 成功返回 true
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, filePath, format, false);
    }

    /**
     * @param recycle 保存后是否回收 bitmap
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        // Recycled bitmaps cannot be compressed, so they are rejected up front along with null
        // input.
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Parent directories are created only when missing. A failed mkdirs ends the call with
        // false before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        boolean ok = false;
        try {
            out = new FileOutputStream(file);
            // ok takes compress's own success flag. An IOException from opening the file also
            // leaves ok false.
            ok = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            ok = false;
        } finally {
            // Closing in finally releases the file handle even when compression throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Recycling happens after the stream is closed and regardless of ok, so a failed save
        // still recycles when asked.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return ok;
    }
}
