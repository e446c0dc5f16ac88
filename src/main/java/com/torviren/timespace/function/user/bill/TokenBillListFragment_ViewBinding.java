/*
 * Binds the top bar, list, refresh layout and state layout of TokenBillListFragment by ID when
 * ButterKnife.bind runs, and nulls those fields again on unbind.
 */
package com.torviren.timespace.function.user.bill;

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

public class TokenBillListFragment_ViewBinding implements Unbinder {
  private TokenBillListFragment target;

  @UiThread
  public TokenBillListFragment_ViewBinding(TokenBillListFragment target, View source) {
    this.target = target;

    // The lookups are required: a view absent from custom_recycler, or of the wrong class, makes
    // binding fail rather than leaving a field null.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenBillListFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
