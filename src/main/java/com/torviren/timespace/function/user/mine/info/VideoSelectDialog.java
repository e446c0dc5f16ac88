/*
 * Shows a popup with three choices: take a photo, pick a video, or cancel. The choice goes to a
 * VideoSelectListener set by the caller. onCreatePopupView inflates the video layout and stores it
 * in contentView, which getClickToDismissView and initAnimaView read afterwards.
 */
package com.torviren.timespace.function.user.mine.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;

public class VideoSelectDialog extends AnimatedPopup implements View.OnClickListener {

  private View contentView;
  /**
   * Null until setListener is called, and while null, only cancel does anything.
   */
  private VideoSelectListener listener;

  public VideoSelectDialog(Context context) {
    super(context);
  }

  @Override
  public View getClickToDismissView() {
    return contentView;
  }

  @Override
  public View onCreatePopupView() {
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_video_select, null);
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
    switch (view.getId()) {
      case R.id.tvCancel:
        dismiss();
        break;
      // The tvPic id is the video-pick choice in this layout, so it calls onPickVideo.
      case R.id.tvPic:
        if (listener != null) {
          listener.onPickVideo();
        }
        break;
      // Neither choice closes the popup here, so dismissing after a choice is the listener's job.
      case R.id.tvTakePhoto:
        if (listener != null) {
          listener.onTakePhoto();
        }
        break;
    }
  }

  public void setListener(VideoSelectListener listener) {
    this.listener = listener;
  }

  public interface VideoSelectListener {
    void onTakePhoto();
    void onPickVideo();
  }
}
