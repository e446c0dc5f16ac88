/*
 * Returns a directory path ending in the separator, using external storage when mounted and the
 * app's files directory otherwise.
 */
package com.torviren.timespace.common.util.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储
 */
public final class StorageUtils2 {

    private StorageUtils2() {
    }

    /**
     * 外部存储根目录, 以 "/" 结尾; 未挂载时用应用的 files 目录
     */
    public static String getExternalRoot() {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = AppContextHolder.getContext().getFilesDir();
        }
        String path = root.getAbsolutePath();
        // The separator is appended only when absent, so "/x" becomes "/x/" and "/x/" stays as is.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
