/*
 * Offers four time types in a popup and reports the user's pick to an optional listener.
 * onCreatePopupView inflates the layout and routes clicks on all five buttons to this object's
 * onClick, which maps each type button to a fixed code from "1" to "4" and sends that code with
 * the button's current text. Choosing a type does not dismiss the popup here; the listener decides
 * what happens next.
 */
package com.torviren.timespace.function.schedule.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;

/**
 * 时间类型选择窗口
 */

public class TimeTypePopup extends AnimatedPopup implements View.OnClickListener {

    private View animView;
    private View contentView;
    private TextView negotiableText;// 协商
    private TextView weekText;
    private TextView workdayText;// 工作日

    private TextView exactText;// 精确

    /**
     * May stay null; notifyListener then drops selections silently.
     */
    private OnTimeTypeSelectedListener listener;

    public TimeTypePopup(Context context) {
        super(context);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        // The text views are assigned only here, so onClick relies on onCreatePopupView() having
        // run first.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_select_time_type, null);
        animView = contentView.findViewById(R.id.animView);
        // Only the cancel button is not kept in a field, since onClick identifies it by id alone.
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
        negotiableText = (TextView) contentView.findViewById(R.id.tvNegotiable);
        negotiableText.setOnClickListener(this);
        weekText = (TextView) contentView.findViewById(R.id.tvWeek);
        weekText.setOnClickListener(this);
        workdayText = (TextView) contentView.findViewById(R.id.tvWorkday);
        workdayText.setOnClickListener(this);
        exactText = (TextView) contentView.findViewById(R.id.tvExact);
        exactText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        return animView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only calls dismiss() and never notifies the listener.
            case R.id.tvCancel:
                cancel();
                break;
            case R.id.tvNegotiable:
                // For example, a tap on tvWeek sends timeType "2" with whatever text weekText
                // shows, so a changed label changes the second argument but not the code.
                notifyListener("1", negotiableText.getText());
                break;
            case R.id.tvWeek:
                notifyListener("2", weekText.getText());
                break;
            case R.id.tvWorkday:
                notifyListener("3", workdayText.getText());
                break;
            case R.id.tvExact:
                notifyListener("4", exactText.getText());
                break;
        }
    }

    public void setListener(OnTimeTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so callers in this package can also close the popup this way.
     */
    void cancel() {
        dismiss();
    }

    void notifyListener(String timeType, CharSequence timeTypeString) {
        if (listener != null) {
            listener.onTimeTypeSelected(timeType, timeTypeString);
        }
    }

    public interface OnTimeTypeSelectedListener {
        void onTimeTypeSelected(String timeType, CharSequence timeTypeString);
    }
}
