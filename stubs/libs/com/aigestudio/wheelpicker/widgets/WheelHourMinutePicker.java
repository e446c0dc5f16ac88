// Stand-in replacement for WheelPicker's WheelHourMinutePicker (not served by any registry): two
// wheels side by side, hours (in a settable range) and minutes (0-59).
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class WheelHourMinutePicker extends LinearLayout {

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;

    public WheelHourMinutePicker(Context context) {
        this(context, null);
    }

    public WheelHourMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHourPicker = new NumberPicker(context);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mMinutePicker = new NumberPicker(context);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(mHourPicker, lp);
        addView(mMinutePicker, new LayoutParams(lp));
    }

    /** Hours offered by the hour wheel, both ends included. */
    public void setHourRange(int minHour, int maxHour) {
        int hour = mHourPicker.getValue();
        mHourPicker.setMinValue(minHour);
        mHourPicker.setMaxValue(Math.max(minHour, maxHour));
        mHourPicker.setValue(Math.max(minHour, Math.min(hour, maxHour)));
    }

    /** Selects the hour and minute. */
    public void setTime(int hour, int minute) {
        mHourPicker.setValue(hour);
        mMinutePicker.setValue(minute);
    }

    public int getHour() {
        return mHourPicker.getValue();
    }

    public int getMinute() {
        return mMinutePicker.getValue();
    }
}
