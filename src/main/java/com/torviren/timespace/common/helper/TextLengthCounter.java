/*
 * Caps an EditText at maxLength characters and shows how many remain in a separate TextView as
 * "<n>字". Set all three fields before bind(); maxLength defaults to 0, and the caller must dispose
 * the returned Disposable.
 */
package com.torviren.timespace.common.helper;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * EditText长度统计帮助类
 *
 */
public class TextLengthCounter {

    private EditText editText;
    private TextView countView;
    private int maxLength;

    public static TextLengthCounter create(){
        return new TextLengthCounter();
    }

    public TextLengthCounter setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public TextLengthCounter setCountView(TextView countView) {
        this.countView = countView;
        return this;
    }

    public TextLengthCounter setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public Disposable bind(){
        // Replaces any filters already on the EditText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // RxTextView.textChanges emits the current text on subscribe, so the count appears right
        // after bind.
        return RxTextView.textChanges(editText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    int curLen = charSequence.length();
                    // Example: maxLength 100 with 30 characters typed shows "70字".
                    int len = maxLength - curLen;
                    countView.setText(String.format(Locale.getDefault(), "%d字", len));
                });
    }
}
