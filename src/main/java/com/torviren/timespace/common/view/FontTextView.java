/*
 * Text view that switches to the platform default bold typeface as each constructor finishes.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 通用textview
 */
public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        super(context);
        applyBoldFont();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBoldFont();
    }

    /**
     * Runs after the superclass constructor, so it replaces any typeface set from XML attributes;
     * a later setTypeface call still overrides it.
     */
    private void applyBoldFont(){
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
