package com.torviren.timespace.function.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

/**
 * Binds flWeb of HomeWebFragment by id, throwing if the view is missing or not a FrameLayout.
 * unbind clears it and the stored target, so a second call throws IllegalStateException.
 */
public class HomeWebFragment_ViewBinding implements Unbinder {
  private HomeWebFragment target;

  @UiThread
  public HomeWebFragment_ViewBinding(HomeWebFragment target, View source) {
    this.target = target;

    target.flWeb = Utils.findRequiredViewAsType(source, R.id.flWeb, "field 'flWeb'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWeb = null;
  }
}
