/*
 * Generated ButterKnife binding that fills the list fragment's recycler, refresh and state-layout
 * fields from `source` and nulls them again in `unbind()`.
 */
package com.torviren.timespace.function.user.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class MineOrderListFragment_ViewBinding implements Unbinder {
  private MineOrderListFragment target;

  @UiThread
  public MineOrderListFragment_ViewBinding(MineOrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the widget has a different class.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderListFragment target = this.target;
    // Unbinding twice throws rather than doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
