/*
 * Binds MineSubscribeFragment's topview and content fields to views found by id in the given
 * source view; a missing id or a wrong type ends in an exception from Utils. unbind clears both
 * fields and the target reference, and calling it again throws IllegalStateException because
 * target is already null.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineSubscribeFragment_ViewBinding implements Unbinder {
  private MineSubscribeFragment target;

  @UiThread
  public MineSubscribeFragment_ViewBinding(MineSubscribeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.content = null;
  }
}
