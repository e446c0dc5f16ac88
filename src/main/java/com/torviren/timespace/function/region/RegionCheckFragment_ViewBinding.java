/*
 * Binds RegionCheckFragment's view fields to views of its inflated layout and clears them again.
 * The recycler field is looked up under the id recycleView, which must exist in the layout or
 * construction throws. unbind nulls all four fields and may run only once.
 */
package com.torviren.timespace.function.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.characterindex.IndexLayout;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class RegionCheckFragment_ViewBinding implements Unbinder {
  private RegionCheckFragment target;

  @UiThread
  public RegionCheckFragment_ViewBinding(RegionCheckFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.indexLayout = Utils.findRequiredViewAsType(source, R.id.indexLayout, "field 'indexLayout'", IndexLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionCheckFragment target = this.target;
    // Single-use guard: a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.mRecyclerView = null;
    target.indexLayout = null;
    target.stateLayout = null;
  }
}
