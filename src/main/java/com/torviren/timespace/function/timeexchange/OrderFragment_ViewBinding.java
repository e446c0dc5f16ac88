/*
 * Connects an OrderFragment to its inflated layout: the constructor finds three views by id in
 * source, casts them into the fragment's fields, and gives the two TextViews click listeners that
 * forward to the fragment's onViewClicked. unbind reverses all of this. The constructor must run
 * first, and unbind may run only once, because a second call finds target null and throws.
 */
package com.torviren.timespace.function.timeexchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings have been cleared.
   */
  private OrderFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still detach this view's listener after
   * those fields are nulled.
   */
  private View currentDayView;

  private View searchByDataView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    view = Utils.findRequiredView(source, R.id.currentDay, "field 'currentDay' and method 'onViewClicked'");
    target.currentDay = Utils.castView(view, R.id.currentDay, "field 'currentDay'", TextView.class);
    currentDayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchByData, "field 'searchByData' and method 'onViewClicked'");
    target.searchByData = Utils.castView(view, R.id.searchByData, "field 'searchByData'", TextView.class);
    searchByDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.currentDay = null;
    target.searchByData = null;

    currentDayView.setOnClickListener(null);
    currentDayView = null;
    searchByDataView.setOnClickListener(null);
    searchByDataView = null;
  }
}
