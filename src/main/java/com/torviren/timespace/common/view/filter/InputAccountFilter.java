/*
 * Keeps only ASCII digits in typed or pasted text and caps the field at 11 characters. apply()
 * wires both filters plus a phone keyboard onto an EditText.
 */
package com.torviren.timespace.common.view.filter;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 账号（手机号）输入限制：只接受数字，最多 11 位，并弹出电话键盘。
 */
public class InputAccountFilter implements InputFilter {

    private static final int MAX_LENGTH = 11;

    /**
     * 替换 editText 原有的 filters
     */
    public static void apply(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // This filter runs before LengthFilter, so the limit counts the digits left after
        // stripping: pasting "138-0013-8000" keeps "13800138000", which is 11 digits.
        editText.setFilters(new InputFilter[]{new InputAccountFilter(), new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    /**
     * 同 apply
     */
    public static void applyFilter(EditText editText) {
        apply(editText);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Phone keyboards can send +, * or #, which are dropped here.
            if (c < '0' || c > '9') {
                if (builder == null) {
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(c);
            }
        }
        return builder == null ? null : builder.toString();
    }
}
