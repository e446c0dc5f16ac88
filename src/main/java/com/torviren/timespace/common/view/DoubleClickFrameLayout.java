/*
 * A FrameLayout that calls a listener when two touch releases land less than 300 ms apart. Every
 * event still goes through the normal dispatch, so children and ordinary clicks keep working.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DoubleClickFrameLayout extends FrameLayout {

    public DoubleClickFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DoubleClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View.OnClickListener clickListener;
    /**
     * Wall-clock time of the previous ACTION_UP, read from Calendar; it stays 0 until the first
     * release.
     */
    private long lastClickTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final long time = Calendar.getInstance().getTimeInMillis();
            if (time - lastClickTime < 300 && clickListener != null) {
                clickListener.onClick(DoubleClickFrameLayout.this);
            }
            lastClickTime = time;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Kept separate from setOnClickListener; the listener receives this layout as its view
     * argument.
     */
    public void setOnDoubleClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
