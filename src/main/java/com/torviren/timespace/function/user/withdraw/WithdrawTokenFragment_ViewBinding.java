/*
 * Binds WithdrawTokenFragment's ten view fields to views in the inflated layout for ButterKnife.
 * The constructor looks up each view by id in source, requires it to exist with the expected type,
 * and assigns it to the fragment. unbind nulls all ten fields and the stored target, so the
 * fragment no longer holds views after its view is destroyed. A second call to unbind throws.
 */
package com.torviren.timespace.function.user.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class WithdrawTokenFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks bindings already cleared.
   */
  private WithdrawTokenFragment target;

  @UiThread
  public WithdrawTokenFragment_ViewBinding(WithdrawTokenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the quoted field in the message.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tvAddress1, "field 'tvAddress1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tvAddress2, "field 'tvAddress2'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etMinersFee = Utils.findRequiredViewAsType(source, R.id.etMinersFee, "field 'etMinersFee'", EditText.class);
    target.tvMinersFeeHint = Utils.findRequiredViewAsType(source, R.id.tvMinersFeeHint, "field 'tvMinersFeeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawTokenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.topview = null;
    target.tvAddress = null;
    target.btnCommit = null;
    target.tvAddress1 = null;
    target.tvAddress2 = null;
    target.tvAll = null;
    target.stateLayout = null;
    target.etNumber = null;
    target.etMinersFee = null;
    target.tvMinersFeeHint = null;
  }
}
