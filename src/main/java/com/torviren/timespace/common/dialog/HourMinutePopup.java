/*
 * Bottom-sliding popup holding an hour-minute wheel picker, a title and cancel and confirm
 * buttons. The superclass constructor triggers onCreatePopupView, which builds the view fields and
 * limits hours to 0 through 23. The constructor then sets the title. Cancel dismisses. Confirm
 * reports the picker's current hour and minute to the listener without closing the popup.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelHourMinutePicker;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

/**
 * 小时分钟选择器
 */
public class HourMinutePopup extends AnimatedPopup {

    /**
     * These fields have no initializers. They are assigned in onCreatePopupView(), and if
     * onCreatePopupView() runs during super(context), an initializer would overwrite them
     * afterwards.
     */
    private View contentView;
    private WheelHourMinutePicker picker;
    private TextView titleView;
    private OnTimeSelectedListener listener;

    /**
     * titleView is assigned only in onCreatePopupView(), so it must be set by the time
     * super(context) returns.
     */
    public HourMinutePopup(Context context, String title){
        super(context);
        titleView.setText(title);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    public void setTime(int hour, int minute){
        picker.setHourRange(hour, minute);
    }

    /**
     * Moves the wheels to the given hour and minute, for example 8 and 30, without changing the
     * hour range.
     */
    public void setDefaultTime(int hour, int minute){
        picker.setTime(hour, minute);
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_select_hour_minute, null);
        picker = (WheelHourMinutePicker) contentView.findViewById(R.id.wheelHourMinutePicker);
        // All 24 hours, 0 through 23, are selectable unless changed later.
        picker.setHourRange(0, 23);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        TextView cancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView confirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if(listener != null){
                    listener.onTimeSelected(HourMinutePopup.this, picker.getHour(), picker.getMinute());
                }
            }
        });

        return contentView;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public View initAnimaView() {
        // Supplies the child with id animView for the superclass slide animators. A null result
        // makes those animators fall back to the defaults.
        return contentView.findViewById(R.id.animView);
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(HourMinutePopup dialog, int hour, int minute);
    }
}
