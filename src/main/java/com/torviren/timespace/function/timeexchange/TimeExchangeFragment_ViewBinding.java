/*
 * Binds the fragment's topview and viewpager fields to the views with those IDs inside the
 * inflated root, failing if either is missing or has the wrong type; unbind clears both fields
 * again.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class TimeExchangeFragment_ViewBinding implements Unbinder {
  private TimeExchangeFragment target;

  @UiThread
  public TimeExchangeFragment_ViewBinding(TimeExchangeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeExchangeFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.viewpager = null;
  }
}
