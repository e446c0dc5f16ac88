/*
 * Puts spacing before every item but the first in a linear list, choosing the side from the layout
 * manager's orientation each time offsets are requested.
 */
package com.torviren.timespace.common.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表相邻条目之间留 spacing：横向列表留在条目左侧，纵向列表留在条目上方，第一个条目不留。
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The check covers both the first item and NO_POSITION (-1). With 3 items and 8px, the
        // vertical top offsets are 0, 8, 8.
        if (position <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager that is not a horizontal LinearLayoutManager falls to the top-offset
        // branch.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.left = spacing;
        } else {
            outRect.top = spacing;
        }
    }
}
