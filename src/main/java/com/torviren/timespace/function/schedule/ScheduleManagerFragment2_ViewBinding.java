/*
 * Binds ScheduleManagerFragment2's four views from its inflated layout: the constructor looks up
 * each view by id and stores it in the fragment, and unbind clears the same fields.
 * ButterKnife.bind in the fragment's onCreateView creates this binding, and the fragment's
 * onDestroyView calls unbind.
 */
package com.torviren.timespace.function.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ScheduleManagerFragment2_ViewBinding implements Unbinder {
  private ScheduleManagerFragment2 target;

  @UiThread
  public ScheduleManagerFragment2_ViewBinding(ScheduleManagerFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected type.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleManagerFragment2 target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
