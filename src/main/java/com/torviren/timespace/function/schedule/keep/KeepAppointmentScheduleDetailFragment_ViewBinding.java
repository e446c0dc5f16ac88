/*
 * Finds the twelve views of the schedule detail layout in the given root and writes them into the
 * fragment's fields, then sets those fields back to null on unbind. The constructor runs on the UI
 * thread after the layout is inflated. unbind works only once, because it nulls its own target
 * reference before clearing the fields, so a second call finds null and throws.
 */
package com.torviren.timespace.function.schedule.keep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class KeepAppointmentScheduleDetailFragment_ViewBinding implements Unbinder {
  private KeepAppointmentScheduleDetailFragment target;

  @UiThread
  public KeepAppointmentScheduleDetailFragment_ViewBinding(
      KeepAppointmentScheduleDetailFragment target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    // Each required lookup throws an exception naming the field, such as "field 'topview'", if the
    // id is missing from source or the view has another type, so a layout mismatch fails at bind
    // time.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    // vLine is looked up as a plain View, so there is no type check for it.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rlGoodInfo = Utils.findRequiredViewAsType(source, R.id.rlGoodInfo, "field 'rlGoodInfo'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepAppointmentScheduleDetailFragment target = this.target;
    // A null target means unbind has already run, and a repeated unbind throws rather than
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null releases the fragment's references to the old view tree, so any
    // use of these fields after unbind sees null.
    target.topview = null;
    target.vLine = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.rlGoodInfo = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvCount = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
