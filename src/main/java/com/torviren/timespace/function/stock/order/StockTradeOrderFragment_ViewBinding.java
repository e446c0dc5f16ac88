/*
 * Wires StockTradeOrderFragment's four @BindView fields to the views in its inflated layout, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails on a view that is missing or of the wrong type, naming the field in its message. unbind
 * may run only once, because it drops its reference to the fragment.
 */
package com.torviren.timespace.function.stock.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockTradeOrderFragment_ViewBinding implements Unbinder {
  private StockTradeOrderFragment target;

  @UiThread
  public StockTradeOrderFragment_ViewBinding(StockTradeOrderFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTradeOrderFragment target = this.target;
    // A second unbind finds target already null and throws, which makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.topview = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
