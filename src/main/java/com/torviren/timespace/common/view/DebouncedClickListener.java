/*
 * Wraps a click handler so that clicks closer than one second to the last accepted one are dropped
 * before reaching onNoDoubleClick.
 */
package com.torviren.timespace.common.view;

import android.view.View;

import java.util.Calendar;

/**
 * 过滤快速重复点击的点击事件
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must strictly exceed 1000 ms. The first click always passes because
        // lastClickTime starts at 0. One instance shared by several views debounces them together.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
