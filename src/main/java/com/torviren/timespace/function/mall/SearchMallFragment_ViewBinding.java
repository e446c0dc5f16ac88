/*
 * Fills SearchMallFragment's topview from a view tree by id, failing if it is missing or has
 * another type, and clears it in unbind. A second unbind throws IllegalStateException, because the
 * target is nulled first.
 */
package com.torviren.timespace.function.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SearchMallFragment_ViewBinding implements Unbinder {
  private SearchMallFragment target;

  @UiThread
  public SearchMallFragment_ViewBinding(SearchMallFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
  }
}
