/*
 * Edit text limited to numeric input of at most 10 characters, set up through BaseEditText's init.
 * setFilters replaces the whole filter array, so a length limit declared in XML is overridden.
 */
package com.torviren.timespace.common.view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class VeritycodeEditText extends BaseEditText {

    public VeritycodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeritycodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }
}
