/*
 * Spaces a spanCount-column grid: each item's left and right offsets come from its column, and its
 * top or bottom offset comes from whether it sits in the first row.
 */
package com.torviren.timespace.common.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列间距：spanCount 列之间留 spacing，行与行之间也留 spacing。includeEdge 为 true 时左右两边和
 * 第一行上方也留 spacing。每列分到的偏移之和相同，所以各列宽度一致。
 */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public ColumnSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // 例：3 列、16px，左右偏移依次为 16/5、11/11、5/16
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 例：3 列、16px，左右偏移依次为 0/10、5/5、10/0
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
