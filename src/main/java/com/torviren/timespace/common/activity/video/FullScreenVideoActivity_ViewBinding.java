/*
 * Binds FullScreenVideoActivity's fields to views in a source view. The constructor finds each
 * view by id, casts it to the field's type and assigns it. It also attaches debounced click
 * listeners to ivBack, ivPlay and playLayout that forward to onViewClicked. unbind nulls those
 * fields and detaches the listeners, and may run only once per binding.
 */
package com.torviren.timespace.common.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class FullScreenVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private FullScreenVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View ivBackView;

  private View ivPlayView;

  private View playLayoutView;

  @UiThread
  public FullScreenVideoActivity_ViewBinding(final FullScreenVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with the quoted field description, rather than
    // leaving a null field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // The view is found once, then used both as the field value and as the click listener's host.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.playLayout, "field 'playLayout' and method 'onViewClicked'");
    target.playLayout = Utils.castView(view, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    playLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.split = Utils.findRequiredViewAsType(source, R.id.split, "field 'split'", TextView.class);
    // Left as a plain View, so no cast is needed.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenVideoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    target.videoView = null;
    target.ivBack = null;
    target.top = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.seekbar = null;
    target.bottom = null;
    target.ivPlay = null;
    target.playLayout = null;
    target.tvTitle = null;
    target.ivCover = null;
    target.split = null;
    target.loadingView = null;

    // Detaching the listeners drops their references to the activity along with the stored views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
  }
}
