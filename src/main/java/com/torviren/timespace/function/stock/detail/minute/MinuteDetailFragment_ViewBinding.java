/*
 * Looks up the RecyclerView for MinuteDetailFragment in the inflated layout, and sets the field
 * back to null on unbind.
 */
package com.torviren.timespace.function.stock.detail.minute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class MinuteDetailFragment_ViewBinding implements Unbinder {
  private MinuteDetailFragment target;

  @UiThread
  public MinuteDetailFragment_ViewBinding(MinuteDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.fmdRecycleView = Utils.findRequiredViewAsType(source, R.id.fmdRecycleView, "field 'fmdRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinuteDetailFragment target = this.target;
    // Fails on a repeated unbind() call, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmdRecycleView = null;
  }
}
