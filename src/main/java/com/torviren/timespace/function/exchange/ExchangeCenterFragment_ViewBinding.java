/*
 * Connects the title bar, tab indicator and pager fields of ExchangeCenterFragment to views in a
 * root and clears them on unbind. onDestroyView calls that unbind through the stored Unbinder.
 */
package com.torviren.timespace.function.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExchangeCenterFragment_ViewBinding implements Unbinder {
  private ExchangeCenterFragment target;

  @UiThread
  public ExchangeCenterFragment_ViewBinding(ExchangeCenterFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    // The pager field is bound to the view with id content, not to an id named after the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCenterFragment target = this.target;
    // A second unbind throws. The target reference is dropped first, then each field is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
