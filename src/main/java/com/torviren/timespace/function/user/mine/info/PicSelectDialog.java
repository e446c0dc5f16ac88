/*
 * Shows a popup with three choices: take a photo, pick a picture, or cancel. The choice is passed
 * to a PicSelectListener that the caller sets. onCreatePopupView inflates the layout and stores it
 * in contentView, and getClickToDismissView and initAnimaView both read it, so they need it to
 * have run first.
 */
package com.torviren.timespace.function.user.mine.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;

public class PicSelectDialog extends AnimatedPopup implements View.OnClickListener {

    private View contentView;
    /**
     * May be null: with no listener set, the two choices do nothing and only cancel has an effect.
     */
    private PicSelectListener listener;

    public PicSelectDialog(Context context) {
        super(context);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_pic_select, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvTakePhoto = (TextView) contentView.findViewById(R.id.tvTakePhoto);
        TextView tvPic = (TextView) contentView.findViewById(R.id.tvPic);
        tvCancel.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPic.setOnClickListener(this);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.animView);
    }

    @Override
    public void onClick(View view) {
        // Only cancel closes the popup here. After a photo or picture choice it stays open unless
        // the listener dismisses it.
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvPic:
                if (listener != null) {
                    listener.onPickPic();
                }
                break;
            case R.id.tvTakePhoto:
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
        }
    }

    public void setListener(PicSelectListener listener) {
        this.listener = listener;
    }

    public interface PicSelectListener {
        void onTakePhoto();

        void onPickPic();
    }
}
