/*
 * Assigns the fragment's four view fields by id from the inflated root and clears them again on
 * unbind. findRequiredViewAsType fails in the constructor when an id is missing or has the wrong
 * type. unbind can run only once: it nulls target, so a second call throws IllegalStateException.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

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

public class MineAssetListFragment_ViewBinding implements Unbinder {
  private MineAssetListFragment target;

  @UiThread
  public MineAssetListFragment_ViewBinding(MineAssetListFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAssetListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binder no longer holds the fragment after
    // unbind.
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
