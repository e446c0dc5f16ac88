/*
 * Binds AllSubscribeFragment's topview and viewpager fields by id from the inflated layout;
 * Utils.findRequiredViewAsType throws when a view is missing or has another type. unbind nulls
 * those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class AllSubscribeFragment_ViewBinding implements Unbinder {
  private AllSubscribeFragment target;

  @UiThread
  public AllSubscribeFragment_ViewBinding(AllSubscribeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSubscribeFragment target = this.target;
    // Clearing target right after this check is what lets a repeated call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.viewpager = null;
  }
}
