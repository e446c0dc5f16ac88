/*
 * Gives every item, the last ones included, the same right and bottom offsets, so the spacing also
 * appears along the list's right and bottom edges. Neither the position nor the layout manager is
 * consulted.
 */
package com.torviren.timespace.common.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目右侧留 horizontalSpacing、下方留 verticalSpacing，适合标签这类流式或网格排列。
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontalSpacing, verticalSpacing);
    }
}
