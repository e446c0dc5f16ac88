/*
 * Popup that lets the user pick a sex from three text options or cancel. onCreatePopupView
 * inflates the layout, keeps the option views and routes their clicks to onClick. onClick maps
 * each option to its shown text and a fixed index and passes both to the listener before closing.
 * onDismiss drops the listener, so a caller that reuses the dialog must set it again each time.
 */
package com.torviren.timespace.function.user.mine.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;

/**
 * 性别选择弹窗
 */
public class SexSelectDialog extends AnimatedPopup implements View.OnClickListener {

    /**
     * Set only by onCreatePopupView; getClickToDismissView and initAnimaView read it, so both rely
     * on that call having run first.
     */
    private View contentView;
    private OnSexSelectListener listener;
    TextView cancelView;
    TextView manView;
    TextView womanView;
    TextView secrecyView;

    public SexSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with no parent, so layout params on the root of window_sex_select are not
        // applied from a container.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_sex_select, null);
        cancelView = (TextView) contentView.findViewById(R.id.tvCancel);
        manView = (TextView) contentView.findViewById(R.id.tvMan);
        womanView = (TextView) contentView.findViewById(R.id.tvWoman);
        secrecyView = (TextView) contentView.findViewById(R.id.tvSecrecy);
        cancelView.setOnClickListener(this);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        secrecyView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDismiss() {
        // Drops the caller's listener so a dismissed dialog holds no reference to it; setListener
        // must be called again before another choice can be reported.
        listener = null;
        super.onDismiss();
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.animView);
    }

    /**
     * A null listener skips the callback, but the popup still closes; the listener is called
     * before dismiss.
     */
    private void dispatchSelection(String value, int index) {
        if (listener != null) {
            listener.onSexSelected(value, index);
        }
        dismiss();
    }

    public void setListener(OnSexSelectListener l) {
        listener = l;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes without notifying. The options send index 1, 2 or 3 together with the
        // TextView's current text, so a tap on the second option reports its label and 2.
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvMan:
                dispatchSelection(
                        manView.getText().toString(), 1);
                break;
            case R.id.tvWoman:
                dispatchSelection(
                        womanView.getText().toString(), 2);
                break;
            case R.id.tvSecrecy:
                dispatchSelection(
                        secrecyView.getText().toString(), 3);
                break;
            default:
                break;
        }
    }

    public interface OnSexSelectListener {

        /**
         * sex is the tapped option's displayed text; index is 1, 2 or 3 as set in onClick.
         */
        void onSexSelected(String sex, int index);
    }
}
