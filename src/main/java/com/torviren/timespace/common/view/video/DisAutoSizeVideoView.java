/*
 * A VideoView that skips VideoView's own video-size-based measuring and instead takes whatever
 * size its layout offers.
 */
package com.torviren.timespace.common.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 禁用 VideoView 默认的自动调整大小功能
 */

public class DisAutoSizeVideoView extends VideoView {

    public DisAutoSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisAutoSizeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs go straight to setMeasuredDimension, so the view fills the space the
        // parent offers, whatever the video's own dimensions are.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
