/*
 * Spaces grid cells evenly inside the grid. The column count is read from the RecyclerView's
 * GridLayoutManager on each call rather than stored in a field.
 */
package com.torviren.timespace.common.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距：列之间、行之间各留 space，四周不留；与 GridSpacingDecoration（首末行间距）配合使用。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without a GridLayoutManager the count is 1, so left and right both come out 0 and every
        // item but the first gets space on top, as in a plain vertical list.
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
