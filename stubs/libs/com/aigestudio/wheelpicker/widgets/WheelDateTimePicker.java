// Stand-in replacement for WheelPicker's WheelDateTimePicker (not served by any registry): wheels
// for year, month, day, hour and minute; the type chooses which are shown (1 all, 2 date,
// 3 hour and minute, 4 date and hour).
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDateTimePicker extends LinearLayout {

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private int mType = 1;

    public WheelDateTimePicker(Context context) {
        this(context, null);
    }

    public WheelDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addWheel(1900, 2100);
        mMonthPicker = addWheel(1, 12);
        mDayPicker = addWheel(1, 31);
        mHourPicker = addWheel(0, 23);
        mMinutePicker = addWheel(0, 59);
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDayRange();
        mYearPicker.setOnValueChangedListener(dayRange);
        mMonthPicker.setOnValueChangedListener(dayRange);
        setInitDate(new Date());
    }

    private NumberPicker addWheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(mDayPicker.getValue(), max);
        mDayPicker.setMaxValue(max);
        mDayPicker.setValue(day);
    }

    /** 1: year to minute; 2: year, month, day; 3: hour, minute; 4: year, month, day, hour. */
    public void setType(int type) {
        mType = type;
        boolean date = type != 3;
        boolean hour = type != 2;
        boolean minute = type != 2 && type != 4;
        mYearPicker.setVisibility(date ? VISIBLE : GONE);
        mMonthPicker.setVisibility(date ? VISIBLE : GONE);
        mDayPicker.setVisibility(date ? VISIBLE : GONE);
        mHourPicker.setVisibility(hour ? VISIBLE : GONE);
        mMinutePicker.setVisibility(minute ? VISIBLE : GONE);
    }

    public void setInitDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        int year = calendar.get(Calendar.YEAR);
        mYearPicker.setMinValue(Math.min(mYearPicker.getMinValue(), year));
        mYearPicker.setMaxValue(Math.max(mYearPicker.getMaxValue(), year));
        mYearPicker.setValue(year);
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        mDayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /** The selected date; wheels the type hides count as 0 for hour and minute. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue(),
                mType == 2 ? 0 : mHourPicker.getValue(),
                mType == 2 || mType == 4 ? 0 : mMinutePicker.getValue());
        return calendar.getTime();
    }
}
