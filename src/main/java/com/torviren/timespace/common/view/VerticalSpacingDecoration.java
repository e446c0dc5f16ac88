/*
 * Gives every item the same spacing above and below, so neighbors end up separated by twice the
 * spacing while the first and last items get it once at the outer edge.
 */
package com.torviren.timespace.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义的RecyclerView ItemDecoration
 *
 */

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalSpacingDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;

    }

}
