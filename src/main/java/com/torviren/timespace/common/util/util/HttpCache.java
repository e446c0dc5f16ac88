/*
 * Keeps one lazily created instance whose directory comes from AppContextHolder, so the holder
 * must have a context before the first getInstance call; put and get lock on that instance, so a
 * get never runs while a put on it is writing.
 */
package com.torviren.timespace.common.util.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 网络响应的磁盘缓存: 以 id 的 MD5 为文件名存在 cacheDir/http_cache 下
 */
public final class HttpCache {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HttpCache sInstance;

    private final File dir;

    private HttpCache() {
        dir = new File(AppContextHolder.getContext().getCacheDir(), "http_cache");
    }

    public static HttpCache getInstance() {
        if (sInstance == null) {
            synchronized (HttpCache.class) {
                if (sInstance == null) {
                    sInstance = new HttpCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 写入; value 为 null 或空串时删除该项
     */
    public synchronized void put(String id, String value) {
        File file = fileOf(id);
        if (value == null || value.isEmpty()) {
            file.delete();
            return;
        }
        try {
            FileSaveUtil.writeBytes(file.getPath(), value.getBytes("UTF-8"));
        } catch (IOException ignored) {
        }
    }

    /**
     * 读取; 没有时为 null
     */
    public synchronized String get(String id) {
        File file = fileOf(id);
        if (!file.isFile()) {
            return null;
        }
        try {
            return FileSaveUtil.readString(new FileInputStream(file), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private File fileOf(String id) {
        // A null id is hashed as the empty string, so it shares one file with "".
        return new File(dir, FileNameUtils.toMd5(id == null ? "" : id));
    }
}
