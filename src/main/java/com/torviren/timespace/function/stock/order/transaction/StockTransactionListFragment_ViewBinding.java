/*
 * Connects the fragment's ButterKnife fields to views in its inflated layout and clears them
 * again. The constructor looks up each of the thirteen views by id, checks its type and writes it
 * into the fragment's non-private fields; unbind sets those same fields back to null.
 * ButterKnife.bind in the fragment's onCreateView returns this object, and onDestroyView calls
 * unbind on it.
 */
package com.torviren.timespace.function.stock.order.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockTransactionListFragment_ViewBinding implements Unbinder {
  private StockTransactionListFragment target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type; the quoted
   * field name goes into that error message.
   */
  @UiThread
  public StockTransactionListFragment_ViewBinding(StockTransactionListFragment target,
      View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rlStartTime, "field 'rlStartTime'", RelativeLayout.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rlEndTime, "field 'rlEndTime'", RelativeLayout.class);
    target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.llSelectTime, "field 'llSelectTime'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tvLabel3, "field 'tvLabel3'", TextView.class);
    target.tvLabel4 = Utils.findRequiredViewAsType(source, R.id.tvLabel4, "field 'tvLabel4'", TextView.class);
  }

  /**
   * Clearing target first means a second unbind call throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    StockTransactionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed view tree after
    // onDestroyView.
    target.topview = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.rlStartTime = null;
    target.rlEndTime = null;
    target.llSelectTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;

  }
}
