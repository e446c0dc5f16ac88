/*
 * Connects QuerySearchScheduleFragment to its layout. The constructor finds each of the seven
 * views by id in the inflated root and assigns it to the matching fragment field. unbind later
 * sets those fields back to null. Each lookup throws if its id is missing or the view has the
 * wrong type, so the layout must contain all seven views.
 */
package com.torviren.timespace.function.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class QuerySearchScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind uses null to detect a second call.
   */
  private QuerySearchScheduleFragment target;

  @UiThread
  public QuerySearchScheduleFragment_ViewBinding(QuerySearchScheduleFragment target,
      View source) {
    this.target = target;

    // The string names the field in the error that is thrown when the view cannot be found or
    // cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field 'cvSearch'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuerySearchScheduleFragment target = this.target;
    // Throws on a repeated unbind instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment is not held after unbinding.
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.cvSearch = null;
    target.refreshLayout = null;
    target.ivClear = null;
    target.stateLayout = null;
  }
}
