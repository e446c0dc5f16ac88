/*
 * Extends the SmartRefreshLayout ClassicsFooter with chainable setters that restyle the inherited
 * title text, progress view and background after construction.
 */
package com.torviren.timespace.common.view.headerview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * 应用默认的上拉加载尾，可设置文字大小、颜色、加载图标和背景色
 */
public class CustomClassicsFooter extends ClassicsFooter {

    /**
     * Footers created in code pass a null AttributeSet, so the library's defaults apply until a
     * setter is called.
     */
    public CustomClassicsFooter(Context context) {
        this(context, null);
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param size 单位 sp
     */
    public CustomClassicsFooter setTextSize(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    public CustomClassicsFooter setTextColor(@ColorInt int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    /**
     * 加载中转圈的图标
     */
    public CustomClassicsFooter setProgressDrawable(@DrawableRes int resId) {
        // The drawable is resolved through ContextCompat with the footer's own context.
        mProgressView.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), resId));
        return this;
    }

    public CustomClassicsFooter setFooterBackgroundColor(@ColorInt int color) {
        // Replaces whatever background the footer had with a plain color.
        setBackgroundColor(color);
        return this;
    }
}
