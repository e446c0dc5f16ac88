/*
 * Clears and measures an Android app's cache directories. clearCache and clearExternalCache pick
 * the internal cache directory or, only while external storage is mounted, the external one, and
 * clearDirectory passes its path to deleteFiles with isRoot false, so everything inside is deleted
 * but the directory itself stays. getDirectorySize sums file lengths recursively, and formatSize
 * turns such a byte count into a KB, MB, GB or TB string.
 */
package com.torviren.timespace.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清理数据
 */
public class CacheCleaner {

    /**
     * 清理内部缓存
     *
     * @param context The {@link Context} to use.
     */
    public static void clearCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清理外部缓存
     *
     * @param context The {@link Context} to use.
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    private static void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // isRoot false leaves the cache directory itself in place; only what is inside it is
            // removed.
            deleteFiles(dir.getAbsolutePath(), false);
        }
    }

    /**
     * 获取文件大小
     */
    public static long getDirectorySize(File directory) {
        long size = 0;
        try {
            if (directory != null) {
                File[] fileList = directory.listFiles();
                // listFiles returns null for an unreadable path, so such a directory adds nothing.
                if (fileList != null && fileList.length > 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        if (fileList[i].isDirectory()) {
                            size += getDirectorySize(fileList[i]);

                        } else {
                            size += fileList[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops this level's walk; the bytes counted up to then are still
            // returned to the caller.
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }

    /**
     * 清理缓存目录中的文件
     *
     * @param filePath
     *            本地文件路径
     */

    public static void deleteFiles(String filePath, boolean isRoot) {
        if (TextUtils.isEmpty(filePath)) {
            Log.w("DataCleanManager", "deleteFolderFile: filePath is null");
        } else {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        // Children always pass isRoot true, so every nested file and subdirectory
                        // is a deletion target.
                        deleteFiles(f.getAbsolutePath(), true);
                    }
                }
                if (isRoot) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is deleted only if it is empty after its children were
                        // processed, so one file that cannot be deleted keeps all its ancestor
                        // directories.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 格式化单位
     *
     * @param size 如：blocksize
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and reports in the first unit below 1024: 1536 bytes gives
        // "1.50KB", 3,145,728 gives "3.00MB", and anything under 1024 bytes gives "0KB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1.0) {
            return "0KB";
        }

        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1.0) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";

        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1.0) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";

        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1.0) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Here the double itself, not its Double.toString text, seeds the BigDecimal before
        // HALF_UP rounding to two places.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

    }


}
