/*
 * Binds RechargeFragment's view fields to the views with matching ids in an inflated layout, and
 * clears them again on unbind. The constructor looks up each required view with its expected type,
 * and unbind nulls the same fields and refuses a second call.
 */
package com.torviren.timespace.function.user.token.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with the quoted field description if the id is
    // missing or has the wrong type.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.rvSelectPrice = Utils.findRequiredViewAsType(source, R.id.rvSelectPrice, "field 'rvSelectPrice'", RecyclerView.class);
    target.labelSelectPayMethod = Utils.findRequiredViewAsType(source, R.id.labelSelectPayMethod, "field 'labelSelectPayMethod'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is destroyed.
    target.tvBalance = null;
    target.topview = null;
    target.tvLabel = null;
    target.rvSelectPrice = null;
    target.labelSelectPayMethod = null;
    target.recycleView = null;
    target.btnRecharge = null;
    target.stateLayout = null;
  }
}
