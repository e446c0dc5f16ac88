/*
 * A JzvdStd player that keeps the library's standard behaviour but builds its controls from the
 * app's schedule-center layout, which getLayoutId returns.
 */
package com.torviren.timespace.common.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.torviren.timespace.R;

public class ScheduleCenterJzvdStd extends JzvdStd{

    public ScheduleCenterJzvdStd(Context context) {
        super(context);
    }

    public ScheduleCenterJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_schedule_center_jz_layout;
    }
}
