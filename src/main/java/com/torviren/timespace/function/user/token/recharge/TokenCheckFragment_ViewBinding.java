/*
 * Looks up the four @BindView views of TokenCheckFragment in the inflated layout, writes them into
 * its fields, and nulls them again on unbind. Each lookup is required: a missing id or a view of
 * the wrong type throws at bind time, and the message names the field.
 */
package com.torviren.timespace.function.user.token.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.characterindex.IndexLayout;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class TokenCheckFragment_ViewBinding implements Unbinder {
  private TokenCheckFragment target;

  @UiThread
  public TokenCheckFragment_ViewBinding(TokenCheckFragment target, View source) {
    // The target is kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.indexLayout = Utils.findRequiredViewAsType(source, R.id.indexLayout, "field 'indexLayout'", IndexLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenCheckFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.mRecyclerView = null;
    target.indexLayout = null;
    target.stateLayout = null;
  }
}
