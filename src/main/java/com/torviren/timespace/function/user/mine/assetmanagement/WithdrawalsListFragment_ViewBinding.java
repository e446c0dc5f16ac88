/*
 * Binds the recycler view, refresh layout and state layout of a WithdrawalsListFragment to its
 * fields and later clears them. The constructor runs on the UI thread once the layout is inflated.
 * unbind may run only once, because it nulls the stored target and a second call throws
 * IllegalStateException.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class WithdrawalsListFragment_ViewBinding implements Unbinder {
  private WithdrawalsListFragment target;

  @UiThread
  public WithdrawalsListFragment_ViewBinding(WithdrawalsListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here instead of
    // leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
