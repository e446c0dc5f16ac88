/*
 * Attaches UserScheduleListFragment to its layout: the constructor fills the four bound view
 * fields by id from the given view, and unbind clears them.
 */
package com.torviren.timespace.function.schedule.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class UserScheduleListFragment_ViewBinding implements Unbinder {
  private UserScheduleListFragment target;

  @UiThread
  public UserScheduleListFragment_ViewBinding(UserScheduleListFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This lookup casts to SmartRefreshLayout, so the layout's refreshLayout view must be that
    // type or binding fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserScheduleListFragment target = this.target;
    // Nulling target before the fields makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
