/*
 * Binds AssetDetailFragment's top bar, list, refresh layout and state layout fields to the views
 * with matching IDs in the inflated root. Each lookup fails on a missing or mistyped view, and
 * unbind nulls all four fields.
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
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class AssetDetailFragment_ViewBinding implements Unbinder {
  private AssetDetailFragment target;

  @UiThread
  public AssetDetailFragment_ViewBinding(AssetDetailFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The field named mRefreshLayout is filled from the refreshLayout ID.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetDetailFragment target = this.target;
    // Once target is cleared, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recycleView = null;
    target.mRefreshLayout = null;
    target.stateLayout = null;
  }
}
