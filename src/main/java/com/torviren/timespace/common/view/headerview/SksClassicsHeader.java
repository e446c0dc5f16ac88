/*
 * Extends the SmartRefreshLayout ClassicsHeader so colors can be given as resource ids, which are
 * resolved and handed to the library's setPrimaryColors.
 */
package com.torviren.timespace.common.view.headerview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 应用默认的下拉刷新头，颜色按资源 id 设置
 */
public class SksClassicsHeader extends ClassicsHeader {

    public SksClassicsHeader(Context context) {
        this(context, null);
    }

    public SksClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorIds 第一个为背景色，第二个为文字颜色
     */
    public SksClassicsHeader setColors(@ColorRes int... colorIds) {
        // Each id becomes a color int in the same order, via ContextCompat against the header's
        // context. With no ids, an empty array is passed.
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        setPrimaryColors(colors);
        return this;
    }
}
