/*
 * Connects the four view fields of CurDelegationFragment to views in a given root and clears them
 * again on unbind. ButterKnife.bind returns this object as the Unbinder that onDestroyContent
 * calls.
 */
package com.torviren.timespace.function.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class CurDelegationFragment_ViewBinding implements Unbinder {
  private CurDelegationFragment target;

  @UiThread
  public CurDelegationFragment_ViewBinding(CurDelegationFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change surfaces here rather than later.
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.llLabel, "field 'llLabel'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurDelegationFragment target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so this binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLabel = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
