/*
 * Links SearchScheduleFragment's four annotated view fields to views in its layout, and later
 * clears them. The fragment keeps this object as its Unbinder and calls unbind from onDestroyView.
 */
package com.torviren.timespace.function.schedule.all;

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

public class SearchScheduleFragment_ViewBinding implements Unbinder {
  private SearchScheduleFragment target;

  @UiThread
  public SearchScheduleFragment_ViewBinding(SearchScheduleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type; the quoted field name goes
    // into the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchScheduleFragment target = this.target;
    // Bindings can be released only once, because target is nulled first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.topview = null;
  }
}
