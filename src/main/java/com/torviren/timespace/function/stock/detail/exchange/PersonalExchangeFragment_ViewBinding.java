/*
 * Fills the three view fields of PersonalExchangeFragment from the inflated layout, and sets them
 * back to null on unbind.
 */
package com.torviren.timespace.function.stock.detail.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonalExchangeFragment_ViewBinding implements Unbinder {
  private PersonalExchangeFragment target;

  @UiThread
  public PersonalExchangeFragment_ViewBinding(PersonalExchangeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error message.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalExchangeFragment target = this.target;
    // Clearing target first makes the binding single-use, so a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.magicIndicator = null;
    target.viewpager = null;
  }
}
