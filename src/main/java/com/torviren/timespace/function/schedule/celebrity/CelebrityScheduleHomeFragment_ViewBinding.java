/*
 * Connects CelebrityScheduleHomeFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and writes it into the fragment's fields, and it attaches click
 * listeners that forward to onViewClicked. The four tab labels are also kept here so unbind can
 * detach their listeners. unbind clears both the fragment's fields and these references, and it
 * may run only once per binding.
 */
package com.torviren.timespace.function.schedule.celebrity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class CelebrityScheduleHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as spent.
   */
  private CelebrityScheduleHomeFragment target;

  private View todayView;
  private View weekView;
  private View monthView;
  private View allView;

  @UiThread
  public CelebrityScheduleHomeFragment_ViewBinding(final CelebrityScheduleHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name if the id is missing from the layout or the
    // view has the wrong type, so every id listed here must exist.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    view = Utils.findRequiredView(source, R.id.tvToday, "field 'tvToday' and method 'onViewClicked'");
    target.tvToday = Utils.castView(view, R.id.tvToday, "field 'tvToday'", TextView.class);
    todayView = view;
    // Debouncing collapses rapid repeated taps into one onViewClicked call; each tab label gets
    // the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelebrityScheduleHomeFragment target = this.target;
    // A second unbind call throws here, so the fragment must call it once per bound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvAll = null;
    target.viewpager = null;

    // The listeners hold the fragment as their target, so they are detached to stop the views from
    // calling into a fragment whose bindings are gone.
    todayView.setOnClickListener(null);
    todayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    allView.setOnClickListener(null);
    allView = null;
  }
}
