/*
 * Binds the six view fields of TokenBillDetailFragment to views in the inflated layout, looked up
 * by ID, and clears them again on unbind. ButterKnife.bind in the fragment creates this object and
 * returns it as the Unbinder the fragment keeps.
 */
package com.torviren.timespace.function.user.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class TokenBillDetailFragment_ViewBinding implements Unbinder {
  private TokenBillDetailFragment target;

  @UiThread
  public TokenBillDetailFragment_ViewBinding(TokenBillDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout, or of another class, makes binding
    // fail instead of leaving the field null.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tvPriceHint, "field 'tvPriceHint'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenBillDetailFragment target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.lltop = null;
    target.topview = null;
    target.recyclerView = null;
    target.tvPriceHint = null;
    target.stateLayout = null;
  }
}
