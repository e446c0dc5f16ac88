/*
 * Connects the list fragment's annotated fields to views found by id in the inflated layout, and
 * releases them again. The constructor looks up each required view by id and checks its type
 * before assigning it to the fragment. unbind nulls the same fields and may run only once: a
 * second call throws IllegalStateException.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class SStockListFragment_ViewBinding implements Unbinder {
  private SStockListFragment target;

  @UiThread
  public SStockListFragment_ViewBinding(SStockListFragment target, View source) {
    this.target = target;

    // Each lookup is for a required view, so it fails instead of storing null when the id or the
    // view type does not match.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateLayout.class);
    target.textC1 = Utils.findRequiredViewAsType(source, R.id.textC1, "field 'textC1'", TextView.class);
    target.textC2 = Utils.findRequiredViewAsType(source, R.id.textC2, "field 'textC2'", TextView.class);
    target.textC3 = Utils.findRequiredViewAsType(source, R.id.textC3, "field 'textC3'", TextView.class);
    target.textC4 = Utils.findRequiredViewAsType(source, R.id.textC4, "field 'textC4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SStockListFragment target = this.target;
    // The stored target is cleared on the first call, so this check turns a repeated unbind into
    // an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.refreshLayout = null;
    target.mStateLayout = null;
    target.textC1 = null;
    target.textC2 = null;
    target.textC3 = null;
    target.textC4 = null;
  }
}
