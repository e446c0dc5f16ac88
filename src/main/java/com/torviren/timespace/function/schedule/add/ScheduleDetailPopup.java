package com.torviren.timespace.function.schedule.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

import razerdp.a.b;

/**
 * A popup over the window_schedule_detail_template layout.
 */
public class ScheduleDetailPopup extends b {
    private View animView;
    private View contentView;

    public ScheduleDetailPopup(Context context) {
        super(context);
    }
    @Override
    protected Animation c() {
        return null;
    }

    @Override
    public View e() {
        return contentView;
    }

    @Override
    public View f() {
        // contentView is set only here, so e() returns null until f() has run.
        contentView = LayoutInflater.from(m()).inflate(R.layout.window_schedule_detail_template, null);
        animView = contentView.findViewById(R.id.vAnimal);
        // The button goes through DebouncedClickListener, so quick repeated taps call p() once.
        contentView.findViewById(R.id.btnKnown).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ScheduleDetailPopup.this.p();
            }
        });
        return contentView;
    }

    @Override
    public View g() {
        return animView;
    }
}
