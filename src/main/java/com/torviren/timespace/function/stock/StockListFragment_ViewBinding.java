/*
 * Copies the fragment's seven bound views out of the inflated root into its fields by resource id,
 * and clears them again on unbind. findRequiredViewAsType throws when a view is missing or has the
 * wrong type, so the layout must contain all seven ids.
 */
package com.torviren.timespace.function.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockListFragment_ViewBinding implements Unbinder {
  private StockListFragment target;

  @UiThread
  public StockListFragment_ViewBinding(StockListFragment target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateLayout.class);
    target.textC1 = Utils.findRequiredViewAsType(source, R.id.textC1, "field 'textC1'", TextView.class);
    target.textC2 = Utils.findRequiredViewAsType(source, R.id.textC2, "field 'textC2'", TextView.class);
    target.textC3 = Utils.findRequiredViewAsType(source, R.id.textC3, "field 'textC3'", TextView.class);
    target.textC4 = Utils.findRequiredViewAsType(source, R.id.textC4, "field 'textC4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockListFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance lives on.
    target.recycle = null;
    target.refreshLayout = null;
    target.mStateLayout = null;
    target.textC1 = null;
    target.textC2 = null;
    target.textC3 = null;
    target.textC4 = null;
  }
}
