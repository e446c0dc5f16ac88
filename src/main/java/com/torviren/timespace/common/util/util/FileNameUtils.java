/*
 * Turns text and URLs into strings usable as file names and provides Base64 and MD5 helpers; toHex
 * is shared with FileUtils for its lowercase file digest, while toMd5 upper-cases the same hex
 * form.
 */
package com.torviren.timespace.common.util.util;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由 URL 或文本得到文件名, Base64 与 MD5
 */
public final class FileNameUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileNameUtils() {
    }

    /**
     * Base64 编码, 不换行
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Base64 解码
     */
    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * 可作文件名的编码: UTF-8 字节的 URL 安全 Base64, 无填充
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_PADDING drops the trailing '=', so
        // "a" becomes "YQ"; null input gives an empty string.
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * 由名字得到的固定字符串 (名字的文件名编码)
     */
    public static String getString(String name) {
        return encode(name);
    }

    /**
     * URL 路径的最后一段 (不含查询参数), 没有时为空串
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query != -1) {
            path = path.substring(0, query);
        }
        int fragment = path.indexOf('#');
        if (fragment != -1) {
            path = path.substring(0, fragment);
        }
        int index = path.lastIndexOf('/');
        return index == -1 ? path : path.substring(index + 1);
    }

    /**
     * 由 URL 得到文件名: 最后一段路径, 没有时为 URL 的 MD5
     */
    public static String fromUrl(String url) {
        if (url == null) {
            return "";
        }
        String last = Uri.parse(url).getLastPathSegment();
        // A URL with no path segments falls back to the MD5 of the whole URL, so the result is
        // still non-empty.
        if (last == null || last.isEmpty()) {
            return toMd5(url);
        }
        return last;
    }

    /**
     * MD5, 大写十六进制
     */
    public static String toMd5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(UTF_8))).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Each byte becomes two lowercase hex digits; masking with 0xF after the shift drops the sign
     * bits, so byte -1 gives "ff".
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
