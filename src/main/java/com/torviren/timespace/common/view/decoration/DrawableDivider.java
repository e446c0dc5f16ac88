/*
 * Thin wrapper over the support library's DividerItemDecoration. The two-argument constructor
 * keeps the library's default divider; the three-argument one loads a drawable resource and
 * installs it in place of that default.
 */
package com.torviren.timespace.common.view.decoration;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线。不指定 drawable 时用主题的 listDivider，指定时用该 drawable 的固有高度（或宽度）作线宽。
 */
public class DrawableDivider extends DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public DrawableDivider(Context context, int orientation) {
        super(context, orientation);
    }

    public DrawableDivider(Context context, int orientation, @DrawableRes int drawableId) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableId));
    }
}
