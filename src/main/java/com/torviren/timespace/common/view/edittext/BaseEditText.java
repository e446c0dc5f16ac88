/*
 * Base for edit texts that set themselves up in init. Both constructors call init right after the
 * superclass constructor, before subclass field initializers have run, so init must not rely on
 * subclass fields.
 */
package com.torviren.timespace.common.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public abstract class BaseEditText extends AppCompatEditText {

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    protected abstract void init();
}
