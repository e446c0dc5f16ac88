package com.torviren.timespace.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择弹窗：选中一天后把日期交给 OnDateSelectedListener，是否关闭由调用方决定
 */
public class CalendarDialog extends Dialog {

    private OnDateSelectedListener listener;

    public CalendarDialog(Context context) {
        super(context);
        DatePicker datePicker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), (view, year, month, dayOfMonth) -> {
            if (listener != null) {
                listener.onDateSelected(view, new CalendarDay(year, month, dayOfMonth), true);
            }
        });
        setContentView(datePicker);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DatePicker widget, CalendarDay date, boolean selected);
    }

    /**
     * 选中的一天（当天 0 点）
     */
    public static class CalendarDay {
        private final Calendar calendar = Calendar.getInstance();

        CalendarDay(int year, int month, int day) {
            calendar.clear();
            calendar.set(year, month, day);
        }

        public Date getDate() {
            return calendar.getTime();
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
