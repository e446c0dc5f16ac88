/*
 * Generated binding that looks up R.id.topview in the source view and assigns it to
 * StockHomeFragment.topview. Binding fails if the view is missing or has another type. unbind
 * clears the field and drops the target.
 */
package com.torviren.timespace.function.quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class StockHomeFragment_ViewBinding implements Unbinder {
  private StockHomeFragment target;

  @UiThread
  public StockHomeFragment_ViewBinding(StockHomeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.topview = null;
  }
}
