/*
 * Generated binding that looks up the top bar, indicator, pager and state layout in the source
 * view and assigns them to StockQuotationFragment's fields. Binding fails if any of them is
 * missing or has the wrong type. unbind nulls all four fields and drops the target, so a second
 * call throws.
 */
package com.torviren.timespace.function.quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockQuotationFragment_ViewBinding implements Unbinder {
  private StockQuotationFragment target;

  @UiThread
  public StockQuotationFragment_ViewBinding(StockQuotationFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a failed lookup reports which view
    // could not be bound.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockQuotationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.topview = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.stateLayout = null;
  }
}
