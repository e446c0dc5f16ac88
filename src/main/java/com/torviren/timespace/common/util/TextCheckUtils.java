/*
 * Treats text as empty when StringUtils reports it empty or when it holds only whitespace after
 * trimming.
 */
package com.torviren.timespace.common.util;

import com.torviren.timespace.common.util.util.StringUtils;

/**
 * 输入文字的检查
 */
public class TextCheckUtils {

    /**
     * null、空串或只有空白
     */
    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text) || text.toString().trim().isEmpty();
    }
}
