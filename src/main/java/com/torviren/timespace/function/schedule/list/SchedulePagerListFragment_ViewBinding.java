/*
 * Links SchedulePagerListFragment to its layout: the constructor fills recyclerView, refreshLayout
 * and stateLayout from the given view, and unbind nulls them once.
 */
package com.torviren.timespace.function.schedule.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomRefreshLayout;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class SchedulePagerListFragment_ViewBinding implements Unbinder {
  private SchedulePagerListFragment target;

  @UiThread
  public SchedulePagerListFragment_ViewBinding(SchedulePagerListFragment target, View source) {
    this.target = target;

    // Each view is looked up as a required view, so a missing id or a mismatched type fails during
    // binding instead of later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", CustomRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePagerListFragment target = this.target;
    // A repeated unbind throws because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
