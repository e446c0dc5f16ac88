/*
 * Strips surrogate halves and a few BMP symbol ranges from each inserted piece, leaving other
 * characters and the existing text untouched.
 */
package com.torviren.timespace.common.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤表情符号：去掉代理对字符（绝大多数 emoji）以及常见符号区、变体选择符等，其他字符照常输入。
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder is created only at the first removed character and is seeded with the kept
        // prefix. If it stays null, the piece is accepted unchanged.
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmojiChar(c)) {
                if (builder == null) {
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(c);
            }
        }
        // null 表示原样接受
        return builder == null ? null : builder.toString();
    }

    private static boolean isEmojiChar(char c) {
        // Each half of a pair is a surrogate, so both halves are dropped: an emoji typed between a
        // and b leaves "ab".
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)     // 杂项符号、装饰符号
                || (c >= 0x2B00 && c <= 0x2BFF)     // 箭头、星形等
                || (c >= 0xFE00 && c <= 0xFE0F)     // 变体选择符
                || c == 0x200D                      // 零宽连接符
                || c == 0x20E3;                     // 组合用键帽
    }
}
