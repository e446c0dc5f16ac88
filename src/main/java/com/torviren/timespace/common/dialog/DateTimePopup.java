/*
 * Bottom-sliding popup that wraps a wheel date-time picker with a title, cancel and confirm
 * buttons and unit labels. The superclass constructor builds the layout through onCreatePopupView,
 * which fills the view fields. The constructor then configures the picker's type and initial date
 * and hides the labels the type does not use. Cancel dismisses the popup. Confirm only hands the
 * picker's current date to the listener and leaves the popup open, so the listener decides whether
 * to dismiss.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDateTimePicker;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

import java.util.Date;

/**
 * 日期时间选择器
 */
public class DateTimePopup extends AnimatedPopup {

    /**
     * These fields have no initializers. They are assigned in onCreatePopupView(), and if
     * onCreatePopupView() runs during super(context), an initializer would overwrite them
     * afterwards.
     */
    private View contentView;
    private WheelDateTimePicker picker;
    private TextView titleView;
    private OnDateSelectedListener listener;

    private View labelYear;
    private View labelMonth;
    private View labelDay;
    private View labelHour;
    private View labelMinute;

    public DateTimePopup(Context context, String title, Date date){
        // Type 1 is the default. It hides no labels, because setupPicker has no branch for it.
        this(context, 1, title, date);
    }

    /**
     *
     * @param context context
     * @param type 时间选择器类型
     * @param title 标题
     * @param date 初始默认时间
     */
    public DateTimePopup(Context context, int type, String title, Date date) {
        // setupPicker uses picker and the labels, which are assigned only in onCreatePopupView(),
        // so they must be set by the time super(context) returns.
        super(context);

        setupPicker(type, title, date);
    }

    /**
     * Pushes the initial date and type into the picker, then hides unit labels by type. With type
     * 3, the day, minute and year labels are gone and the month and hour labels stay. Types other
     * than 2, 3 and 4 keep all five labels.
     */
    private void setupPicker(int type, String title, Date date){
        // The date is passed as given; the picker decides how a null date is handled.
        picker.setInitDate(date);
        picker.setType(type);

        if(type == 2){
            labelHour.setVisibility(View.GONE);
            labelMonth.setVisibility(View.GONE);
        }else if(type == 3){
            labelDay.setVisibility(View.GONE);
            labelMinute.setVisibility(View.GONE);
            labelYear.setVisibility(View.GONE);
        }else if(type == 4){
            labelMonth.setVisibility(View.GONE);
        }
        // A null or empty title leaves the title view with no text.
        titleView.setText(title);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with no parent; the popup window becomes its container when it is returned
        // below.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_select_date, null);
        picker = (WheelDateTimePicker)contentView.findViewById(R.id.wheelDatePicker);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        labelMonth = contentView.findViewById(R.id.tvLabelM);
        labelHour = contentView.findViewById(R.id.tvLabelH);
        labelDay = contentView.findViewById(R.id.tvLabelD);

        labelMinute = contentView.findViewById(R.id.tvLabelMM);
        labelYear = contentView.findViewById(R.id.tvLabelYYYY);

        TextView cancel = (TextView)contentView.findViewById(R.id.tvCancel);
        TextView confirm = (TextView)contentView.findViewById(R.id.tvConfirm);
        // Debounced listeners ignore rapid repeat taps, so one tap cannot dismiss or confirm
        // twice.
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without a listener, confirm does nothing and the popup stays open. The date
                // reported is whatever the wheels show at tap time.
                if(listener != null){
                    listener.onDateSelected(DateTimePopup.this, picker.getCurrentDate());
                }
            }
        });

        return contentView;
    }

    /**
     * The listener is read at each confirm tap, so it can be set or replaced after construction.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public View initAnimaView() {
        // The child with id animView is what the superclass animators slide. It must exist in the
        // layout, or the animators fall back to the defaults.
        return contentView.findViewById(R.id.animView);
    }

    public interface OnDateSelectedListener{
        void onDateSelected(DateTimePopup dialog, Date date);
    }
}
