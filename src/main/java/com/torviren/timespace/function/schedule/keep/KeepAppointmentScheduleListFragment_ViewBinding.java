/*
 * Binds the list fragment's recycler, refresh and state views from the inflated root and sets them
 * back to null on unbind. The constructor runs after inflation, and unbind succeeds only once
 * because it nulls its target before clearing the fields.
 */
package com.torviren.timespace.function.schedule.keep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class KeepAppointmentScheduleListFragment_ViewBinding implements Unbinder {
  private KeepAppointmentScheduleListFragment target;

  @UiThread
  public KeepAppointmentScheduleListFragment_ViewBinding(
      KeepAppointmentScheduleListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The recycler must be a SwipeMenuRecyclerView, because the fragment calls
    // smoothCloseMenu on it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepAppointmentScheduleListFragment target = this.target;
    // A second unbind finds the target null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
