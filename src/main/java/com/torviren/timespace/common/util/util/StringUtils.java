/*
 * Null-tolerant emptiness and equality checks for any CharSequence, plus a string resource lookup
 * through the app context.
 */
package com.torviren.timespace.common.util.util;

import android.support.annotation.StringRes;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 内容相等; 两者都为 null 也算相等
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        // Two Strings use String.equals; mixed types fall through to the loop.
        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        }
        // Compares char by char, so a StringBuilder holding "ab" equals the String "ab", which
        // String.equals would reject.
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Alias of equals, as is isSame.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static String getString(@StringRes int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
