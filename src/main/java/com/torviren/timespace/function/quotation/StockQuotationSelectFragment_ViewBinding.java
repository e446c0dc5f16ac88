/*
 * Binds StockQuotationSelectFragment's nine view fields in ButterKnife's way. The constructor
 * looks each one up by id in the root view, and findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind nulls every field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.torviren.timespace.function.quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockQuotationSelectFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which uses it as the marker that the bindings are still live.
   */
  private StockQuotationSelectFragment target;

  @UiThread
  public StockQuotationSelectFragment_ViewBinding(StockQuotationSelectFragment target,
      View source) {
    this.target = target;

    // Every field is required, so the layout must contain all nine ids with these types.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.textC1 = Utils.findRequiredViewAsType(source, R.id.textC1, "field 'textC1'", TextView.class);
    target.textC2 = Utils.findRequiredViewAsType(source, R.id.textC2, "field 'textC2'", TextView.class);
    target.textC3 = Utils.findRequiredViewAsType(source, R.id.textC3, "field 'textC3'", TextView.class);
    target.textC4 = Utils.findRequiredViewAsType(source, R.id.textC4, "field 'textC4'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", LinearLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockQuotationSelectFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same nine fields the constructor set.
    target.topview = null;
    target.textC1 = null;
    target.textC2 = null;
    target.textC3 = null;
    target.textC4 = null;
    target.table = null;
    target.recycle = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
