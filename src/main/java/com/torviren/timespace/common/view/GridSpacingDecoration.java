/*
 * Adds spacing before the first row and after the last row of a RecyclerView list or grid. Rows
 * are inferred from the layout manager's span count. The sides used, top/bottom or left/right,
 * follow whichever direction the layout manager can scroll. Items between the first and last row
 * get no offset.
 */
package com.torviren.timespace.common.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 自定义的RecyclerView Grid ItemDecoration
 *
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /** firstRowSpacing：顶部到第一行的间距
     *  bottomSpacing：底部到末行的间距
     */
    private int firstRowSpacing, bottomSpacing;

    /**
     * Uses one value for both the leading and the trailing spacing.
     */
    public GridSpacingDecoration(int spacing) {
        this(spacing, spacing);
    }

    /**
     * 带参构造方法
     *
     * @param firstRowSpacing
     *            顶部到第一行的间距
     * @param bottomSpacing
     *            底部到末行的间距
     */
    public GridSpacingDecoration(int firstRowSpacing, int bottomSpacing) {
        super();
        this.firstRowSpacing = firstRowSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    /**
     * 设置间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // Every item is counted as one cell, so a position below spanCount is in the first row.
        // With fewer items than spanCount, all of them match this first branch and none gets the
        // trailing spacing.
        int spanCount = getSpanCount(parent);
        // 对第一行设置间距（顶部）
        if (itemPosition < spanCount) {
            // 竖直方向
            if (parent.getLayoutManager().canScrollVertically()) {
                // Only one edge is set and the other three are zeroed, so no item gets both
                // leading and trailing spacing.
                outRect.set(0, firstRowSpacing, 0, 0);
            }
            // 水平方向
            else if (parent.getLayoutManager().canScrollHorizontally()) {
                outRect.set(firstRowSpacing, 0, 0, 0);
            }
            // 对最后一行设置间距（底部）
        } else if (isLastRow(itemPosition, spanCount, state.getItemCount())) {
            // 竖直方向
            if (parent.getLayoutManager().canScrollVertically()) {
                outRect.set(0, 0, 0, bottomSpacing);
            }
            // 水平方向
            else if (parent.getLayoutManager().canScrollHorizontally()) {
                outRect.set(0, 0, bottomSpacing, 0);
            }
        }
    }

    // 当前view是否是最后一行（实际View数量可能小于SpanCount）
    private boolean isLastRow(int viewPosition, int spanCount, int count) {
        // Finds the index of the last row, then checks whether the position falls in it. Example
        // with span 3: count 10 gives row 3 and a threshold of 9, so only position 9 matches.
        // Count 9 gives row 2 after the exact-multiple adjustment and a threshold of 6, so
        // positions 6 to 8 match. Count 0 clamps to row 0.
        int row = count / spanCount;
        if (count % spanCount == 0) {
            row -= 1;
        }
        row = row < 0 ? 0 : row;
        return viewPosition >= (row * spanCount);
    }

    // 获取SpanCount
    private int getSpanCount(RecyclerView parent) {
        // Stays 1 for a null or any other layout manager, which treats the list as single-column.
        int spanCount = 1;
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
