/*
 * Connects MinuteChartFragment to its layout. The constructor finds the chart view by id and
 * stores it in the fragment's field. unbind clears that field and drops the fragment, so a second
 * unbind throws.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.torviren.timespace.R;

public class MinuteChartFragment_ViewBinding implements Unbinder {
  private MinuteChartFragment target;

  @UiThread
  public MinuteChartFragment_ViewBinding(MinuteChartFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view there is not a MinuteChartView.
    target.mMinuteChartView = Utils.findRequiredViewAsType(source, R.id.minuteChartView, "field 'mMinuteChartView'", MinuteChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinuteChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMinuteChartView = null;
  }
}
