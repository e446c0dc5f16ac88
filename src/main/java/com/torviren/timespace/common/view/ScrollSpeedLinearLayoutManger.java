/*
 * Makes smoothScrollToPosition use a custom per-pixel time, the same way as the differently
 * spelled manager, but with scrollSpeed taken from a dp value. Both constructors replace the
 * initial 3.0 with DensityUtils.dpToPx(.9f). The scroller divides that pixel value by density to
 * get milliseconds per pixel. The second constructor also takes orientation and reverse layout,
 * which the direction vector then follows.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.torviren.timespace.common.util.util.DensityUtils;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * The initializer is overwritten by initScrollSpeed in both constructors, so 3.0 is never used
     * for scrolling.
     */
    private float scrollSpeed = 3.0f;


    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        initScrollSpeed();
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initScrollSpeed();
    }

    private void initScrollSpeed() {
        // Stores a pixel count as milliseconds per pixel; calculateSpeedPerPixel then divides it
        // by density.
        scrollSpeed = DensityUtils.dpToPx(.9f);


    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // Delegates the direction to the layout manager, so the orientation and
                    // reverseLayout passed to the constructor are respected.
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. If dpToPx returns 3 at density 3, this gives 1
                        // ms per pixel, so 300px takes 300 ms.
                        return scrollSpeed / displayMetrics.density;
                    }
                };
        // The target is set before the scroller is started; starting it begins the animation
        // toward that adapter position.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
