/*
 * Wires StockTransactionOrderFragment's recyclerView, refreshLayout and stateLayout fields to its
 * inflated layout, and clears them on unbind. Each lookup uses findRequiredViewAsType, which fails
 * on a view that is missing or of the wrong type, naming the field. unbind can succeed only once,
 * because it drops its fragment reference first.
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
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockTransactionOrderFragment_ViewBinding implements Unbinder {
  private StockTransactionOrderFragment target;

  @UiThread
  public StockTransactionOrderFragment_ViewBinding(StockTransactionOrderFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTransactionOrderFragment target = this.target;
    // A repeated unbind sees target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code that still reads these view fields gets null.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
