/*
 * Leaves a blank gap of size pixels after every item except the last. The gap goes below the item
 * for vertical lists and to its right for any other orientation value.
 */
package com.torviren.timespace.common.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 空白分割：相邻条目之间留 size 像素的空隙，最后一个条目后面不留。
 */
public class BlankDivider extends RecyclerView.ItemDecoration {

    private final int size;
    /**
     * LinearLayoutManager.VERTICAL(1) 留在条目下方，HORIZONTAL(0) 留在条目右侧
     */
    private final int orientation;

    public BlankDivider(Context context, int size, int orientation) {
        this.size = size;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position and the last item get zero offsets. With 5 items,
        // positions 0 to 3 get the gap and position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
