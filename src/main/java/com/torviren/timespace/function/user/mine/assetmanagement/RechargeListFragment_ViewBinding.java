/*
 * Looks up the three views a RechargeListFragment needs in its inflated layout, assigns them to
 * that fragment's fields, and later clears them. The constructor runs on the UI thread once the
 * layout exists, and unbind may run only once: it nulls the stored target, so a second call finds
 * null and throws IllegalStateException.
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

public class RechargeListFragment_ViewBinding implements Unbinder {
  private RechargeListFragment target;

  @UiThread
  public RechargeListFragment_ViewBinding(RechargeListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type, so the layout
    // must contain all three views with these classes.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
