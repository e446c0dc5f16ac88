/*
 * Removes from each inserted piece every character outside ASCII letters and digits, the space,
 * and the CJK ideographs 0x4E00 to 0x9FA5. It copies only once the first character is removed,
 * like the other input filters.
 */
package com.torviren.timespace.common.view.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤特殊字符：只保留字母、数字、汉字和空格，其余字符（标点、符号等）输入时被去掉。
 */
public class SpecialCharInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!isAllowed(c)) {
                if (builder == null) {
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(c);
            }
        }
        return builder == null ? null : builder.toString();
    }

    private static boolean isAllowed(char c) {
        // Accented letters, full-width digits and tabs fall outside these ranges; typing "a,b 中!"
        // leaves "ab 中".
        return (c >= '0' && c <= '9')
                || (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z')
                || (c >= 0x4E00 && c <= 0x9FA5)
                || c == ' ';
    }
}
