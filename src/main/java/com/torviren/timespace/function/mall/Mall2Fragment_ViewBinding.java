/*
 * Binds Mall2Fragment's top bar and filter dropdown fields from a view tree and clears them again.
 * The constructor looks up each required id and casts it to the field's type. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.torviren.timespace.function.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class Mall2Fragment_ViewBinding implements Unbinder {
  private Mall2Fragment target;

  @UiThread
  public Mall2Fragment_ViewBinding(Mall2Fragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.filterDropdownView = Utils.findRequiredViewAsType(source, R.id.filterDropdownView, "field 'filterDropdownView'", FilterDropdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mall2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.filterDropdownView = null;
  }
}
