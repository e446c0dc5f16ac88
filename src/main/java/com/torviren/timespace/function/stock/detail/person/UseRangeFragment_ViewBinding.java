/*
 * Binds the RecyclerView and TextView of UseRangeFragment by id into its fields. unbind nulls both
 * fields and the fragment reference. Because text becomes null, refreshText does nothing after
 * unbind.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class UseRangeFragment_ViewBinding implements Unbinder {
  private UseRangeFragment target;

  @UiThread
  public UseRangeFragment_ViewBinding(UseRangeFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.recycleView = null;
    target.text = null;
  }
}
