/*
 * Validates each edit of a numeric field by building the text it would produce, then accepting it
 * whole (null) or rejecting it whole (empty string). Checks run in order: characters, decimal
 * places, then the value against maxValue. Only the value check reports to the listener, through a
 * Handler on the main looper.
 */
package com.torviren.timespace.common.view.filter;

import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 小数输入限制：只接受数字和一个小数点，小数位不超过 digits 位（默认 2 位），数值不超过 maxValue。
 * 超过上限的输入被拒绝，并通知 OnValueChangeListener（onMaxExceeded、onValueChanged 都收到上限值，
 * 由调用方决定是否把输入框改成上限）。通知在下一个主线程消息里发出，不在 filter 里直接改文本。
 */
public class DecimalInputFilter implements InputFilter {

    private static final int DEFAULT_DIGITS = 2;

    private double maxValue;
    private final int digits;
    private OnValueChangeListener onValueChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DecimalInputFilter(double maxValue) {
        this(maxValue, DEFAULT_DIGITS);
    }

    public DecimalInputFilter(double maxValue, int digits) {
        this.maxValue = maxValue;
        this.digits = digits;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 同 setMaxValue
     */
    public void setValue(double maxValue) {
        setMaxValue(maxValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Joins the text before the edit, the inserted piece and the text after it; a deletion has
        // an empty piece.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // 只允许数字和一个小数点
        int dot = -1;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.') {
                // A second dot, or any dot when digits is 0 or below, rejects the edit.
                if (dot >= 0 || digits <= 0) {
                    return "";
                }
                dot = i;
            } else if (c < '0' || c > '9') {
                return "";
            }
        }
        // 小数位数，例：digits 为 2 时 "1.234" 被拒绝
        if (dot >= 0 && result.length() - dot - 1 > digits) {
            return "";
        }
        // 开头的 "." 按 "0." 计，输入框里也补上这个 0
        String number = dot == 0 ? "0" + result : result;
        double value;
        try {
            value = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return "";
        }
        // With maxValue 100, "100" passes while "100.5" and "1000" are rejected.
        if (value > maxValue) {
            notifyMaxExceeded();
            return "";
        }
        // Typing "." into an empty field yields "0.". Deleting the 0 of "0.5" under a limit of at
        // least 0.5 also lands here with an empty piece and returns "0", so the 0 stays.
        return dot == 0 && dstart == 0 ? "0" + source.subSequence(start, end) : null;
    }

    private void notifyMaxExceeded() {
        // The listener and the limit are captured now, so later setters don't change a
        // notification that is already pending.
        final OnValueChangeListener listener = onValueChangeListener;
        if (listener == null) {
            return;
        }
        final double max = maxValue;
        // Posting lets a listener that rewrites the field run after the current edit has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMaxExceeded(max);
                listener.onValueChanged(max);
            }
        });
    }

    /**
     * 按需重写其中一个方法
     */
    public abstract static class OnValueChangeListener {
        /**
         * 输入超过上限，maxValue 为当前上限
         */
        public void onMaxExceeded(double maxValue) {
        }

        /**
         * 建议输入框改成的值（超过上限时为上限）
         */
        public void onValueChanged(double value) {
        }
    }
}
