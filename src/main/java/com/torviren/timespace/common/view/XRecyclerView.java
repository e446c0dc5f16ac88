/*
 * Leaves a touch gesture to its children when it turns out mostly vertical. It records the down
 * position and returns false from onInterceptTouchEvent once a move's horizontal distance exceeds
 * the touch slop but is smaller than its vertical distance. Every other case uses RecyclerView's
 * normal interception.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 纵向滑动为主时不拦截触摸事件的RecyclerView
 */

public class XRecyclerView extends RecyclerView {

    /** 判定为拖动的最小移动像素数 */
    private float touchSlop;

    /** 手指按下时的坐标 */
    private float downY;
    private float downX;


    public XRecyclerView(Context context) {
        super(context);
        initView();
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The threshold is 5 dp converted to pixels.
        touchSlop = dpToPx(5f);
    }

    public int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float y2 = e.getY();
                float xMove = Math.abs(e.getX() - downX);
                float yMove = Math.abs(y2 - downY);
                // Example with a 15 px slop: x moved 20 and y moved 40, so the event is not
                // intercepted. A move under the slop in x goes to super even when it is mostly
                // vertical.
                if (xMove > touchSlop && xMove < yMove) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
