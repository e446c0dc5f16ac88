/*
 * Binds LbsTipSearchFragment's view fields to views of its inflated layout and clears them again.
 * Each lookup fails if an id is missing or has the wrong view type. After unbind the fields are
 * null, and a second unbind throws.
 */
package com.torviren.timespace.function.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class LbsTipSearchFragment_ViewBinding implements Unbinder {
  private LbsTipSearchFragment target;

  @UiThread
  public LbsTipSearchFragment_ViewBinding(LbsTipSearchFragment target, View source) {
    this.target = target;

    // Stored as EditText because the fragment subscribes to its text changes.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field 'cvSearch'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LbsTipSearchFragment target = this.target;
    // Single-use guard: a second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvCancel = null;
    target.cvSearch = null;
    target.recyclerView = null;
    target.rootView = null;
  }
}
