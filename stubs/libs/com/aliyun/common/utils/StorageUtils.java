// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the SDK's storage helper.
package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's external cache directory, or its internal one when there is no external storage.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
