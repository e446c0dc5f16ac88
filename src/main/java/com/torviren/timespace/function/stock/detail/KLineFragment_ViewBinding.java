/*
 * Binds KLineFragment's chart view by its required id when constructed and clears the field on
 * unbind. A second unbind throws, because the target reference is cleared the first time.
 */
package com.torviren.timespace.function.stock.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.tifezh.kchartlib.chart.KChartView;
import com.torviren.timespace.R;

public class KLineFragment_ViewBinding implements Unbinder {
  private KLineFragment target;

  @UiThread
  public KLineFragment_ViewBinding(KLineFragment target, View source) {
    this.target = target;

    target.mKChartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mKChartView'", KChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKChartView = null;
  }
}
