/*
 * Makes smoothScrollToPosition move at a fixed time per dp instead of the scroller's default. It
 * builds a LinearSmoothScroller whose per-pixel time is scrollSpeed divided by density, so with
 * 5.0 every dp takes 5 ms on any screen. At density 3, 300px (100dp) takes 100 × 5 = 500 ms.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 自定义滚动速度
 */
public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    private float scrollSpeed = 5.0f;

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // Delegates the direction to the layout manager, so orientation and reverse
                    // layout are respected.
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return ScrollSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: a larger scrollSpeed makes scrolling slower.
                        return scrollSpeed / displayMetrics.density;
                    }
                };
        // The target must be set before starting; starting the scroller hands it to the
        // RecyclerView to run.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
