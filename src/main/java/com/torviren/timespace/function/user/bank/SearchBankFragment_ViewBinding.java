/*
 * Connects the views of SearchBankFragment to its fields by id and clears them again on unbind.
 * The constructor looks up each required view in the inflated layout, and unbind nulls those
 * fields and forgets the target.
 */
package com.torviren.timespace.function.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class SearchBankFragment_ViewBinding implements Unbinder {
  private SearchBankFragment target;

  @UiThread
  public SearchBankFragment_ViewBinding(SearchBankFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has a different
    // type. A broken layout therefore fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBankFragment target = this.target;
    // Nulling target makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.tvCancel = null;
  }
}
