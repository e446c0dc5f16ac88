/*
 * Adds spacing only before the first item (or first row of a grid) of a RecyclerView. It sits at
 * the top or at the left according to an orientation given at construction, not read from the
 * layout manager.
 */
package com.torviren.timespace.common.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 自定义的RecyclerView Linear ItemDecoration
 *
 */

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    /** spacing：第一个到顶部或左部的间距
     *  orientation：方向，VERTICAL 或 HORIZONTAL
     */
    private int spacing = 0;
    /**
     * Defaults to 1, the value of LinearLayoutManager.VERTICAL, so the single-argument constructor
     * produces top spacing.
     */
    private int orientation = 1;

    /**
     * 构造方法
     *
     * @param firstRawSpacing
     *            第一个到顶部或左部的间距（分垂直和水平方向）
     * @param orientation
     *            方向，VERTICAL 或 HORIZONTAL
     */
    public LinearSpacingDecoration(int firstRawSpacing, int orientation) {
        spacing = firstRawSpacing;
        this.orientation = orientation;
    }

    public LinearSpacingDecoration(int firstRawSpacing) {
        this.spacing = firstRawSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // When the layout manager is none of the three known kinds, spanCount is -1, and no layout
        // position is below it, so no offset is applied.
        int spanCount = getSpanCount(parent);
        // 对第一行设置间距（顶部）
        if (itemPosition < spanCount) {
            // Any orientation value other than VERTICAL or HORIZONTAL leaves outRect empty.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, spacing, 0, 0);
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(spacing, 0, 0, 0);
            }
        }
    }

    // 获取SpanCount
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        }
        return spanCount;
    }

}
