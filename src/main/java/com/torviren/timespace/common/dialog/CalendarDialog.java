/*
 * A plain Dialog whose only content is a MaterialCalendarView built in code. Picking a date
 * reaches the listener and leaves the dialog open.
 */
package com.torviren.timespace.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/**
 * 日历选择弹窗：选中一天后交给 OnDateSelectedListener，是否关闭由调用方决定
 */
public class CalendarDialog extends Dialog {

    private final MaterialCalendarView calendarView;

    public CalendarDialog(Context context) {
        super(context);
        calendarView = new MaterialCalendarView(context);
        setContentView(calendarView);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        // The calendar keeps a single listener, so calling this again replaces the earlier one.
        calendarView.setOnDateChangedListener(listener);
    }
}
