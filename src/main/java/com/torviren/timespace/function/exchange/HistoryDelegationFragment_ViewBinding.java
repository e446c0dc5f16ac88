/*
 * Binds the fragment's view fields by id from the root view and wires clicks on the start and end
 * date labels to onViewClicked. The constructor must run before the fragment touches those fields,
 * and unbind reverses it by nulling every field and detaching both click listeners. unbind may run
 * only once per binding.
 */
package com.torviren.timespace.function.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class HistoryDelegationFragment_ViewBinding implements Unbinder {
  private HistoryDelegationFragment target;

  /**
   * References kept only so unbind can remove the click listeners.
   */
  private View viewStartTime;

  private View viewEndTime;

  @UiThread
  public HistoryDelegationFragment_ViewBinding(final HistoryDelegationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so layout changes must keep these ids.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    // DebouncingOnClickListener lets through one click from a quick burst, so a double tap opens
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTimeSelect = Utils.findRequiredViewAsType(source, R.id.llTimeSelect, "field 'llTimeSelect'", LinearLayout.class);
    target.lineLabelTop = Utils.findRequiredView(source, R.id.lineLabelTop, "field 'lineLabelTop'");
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.llLabel, "field 'llLabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind fail with IllegalStateException instead of
    // running again on nulled fields.
    HistoryDelegationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llTimeSelect = null;
    target.lineLabelTop = null;
    target.llLabel = null;

    // Detaches the listeners, which capture the fragment, so the views no longer hold a reference
    // to it.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
