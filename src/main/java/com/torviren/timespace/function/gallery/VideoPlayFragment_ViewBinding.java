/*
 * Binds the player view and top bar into fields of VideoPlayFragment, throwing if either id is
 * missing or has the wrong type. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class VideoPlayFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private VideoPlayFragment target;

  @UiThread
  public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
    this.target = target;

    target.jzPlayer = Utils.findRequiredViewAsType(source, R.id.jzPlayer, "field 'jzPlayer'", JzvdStd.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzPlayer = null;
    target.topview = null;
  }
}
