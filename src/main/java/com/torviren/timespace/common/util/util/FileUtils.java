/*
 * Checks, sizes, deletes and hashes files by path; a null path is treated as absent, and
 * getFileKey builds on getFileMd5, falling back to FileNameUtils.toMd5 when the file cannot be
 * read.
 */
package com.torviren.timespace.common.util.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件, 目录连同其内容一起删除; 不存在时也算成功
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; failures on children are ignored here but
            // leave the directory non-empty, so its own delete below fails and the result is
            // false.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件字节数, 不存在时为 0
     */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // A directory reports 0 rather than any size of its contents.
        return file.isFile() ? file.length() : 0;
    }

    public static long getFileSize(String path) {
        return getFileLength(path);
    }

    /**
     * 文件内容的 MD5, 小写十六进制; 读取失败时为空串
     */
    public static String getFileMd5(String path) {
        // A missing path or a directory gives an empty string, which getFileKey uses as its cue to
        // fall back.
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return FileNameUtils.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 上传用的文件名: 文件内容的 MD5; 读不到内容时用路径加当前时间的 MD5
     */
    public static String getFileKey(String path) {
        String md5 = getFileMd5(path);
        if (md5.isEmpty()) {
            // The fallback mixes in the current time, so for an unreadable file each call gives a
            // different key; this key is 32 uppercase hex digits, while the content digest is
            // lowercase.
            md5 = FileNameUtils.toMd5(path + System.currentTimeMillis());
        }
        return md5;
    }
}
