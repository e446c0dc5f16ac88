/*
 * Shows a fixed schedule-detail layout in a popup whose single button dismisses it;
 * onCreatePopupView inflates the layout and records both the click-to-dismiss view and the
 * animated view that the other overrides hand back to BasePopupWindow.
 */
package com.torviren.timespace.function.schedule.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

import razerdp.basepopup.BasePopupWindow;

public class ScheduleDetailPopup extends BasePopupWindow {
    private View animView;
    private View contentView;

    public ScheduleDetailPopup(Context context) {
        super(context);
    }
    @Override
    protected Animation initShowAnimation() {
        // Returns no Animation, leaving animView from initAnimaView as the only animation-related
        // input this class provides.
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        // contentView is set only here, so getClickToDismissView() returns null until
        // onCreatePopupView() has run.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_schedule_detail_template, null);
        animView = contentView.findViewById(R.id.vAnimal);
        // The button goes through DebouncedClickListener, so quick repeated taps call dismiss()
        // once.
        contentView.findViewById(R.id.btnKnown).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ScheduleDetailPopup.this.dismiss();
            }
        });
        return contentView;
    }

    @Override
    public View initAnimaView() {
        // Null until onCreatePopupView has found vAnimal in the inflated layout.
        return animView;
    }
}
