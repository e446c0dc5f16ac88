/*
 * A NestedScrollView with only the two-argument constructor, so it can be inflated from XML.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomYScrollView extends NestedScrollView {
    public CustomYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
