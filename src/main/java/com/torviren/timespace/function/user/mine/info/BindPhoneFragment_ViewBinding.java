/*
 * Connects BindPhoneFragment's six annotated view fields to views in its inflated layout and
 * clears them again. The constructor looks up each id and casts it to the declared type, and
 * ButterKnife's required lookups throw if a view is missing or has another type. unbind nulls
 * every field and refuses a second call.
 */
package com.torviren.timespace.function.user.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null, which is how a repeated unbind is detected.
   */
  private BindPhoneFragment target;

  @UiThread
  public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", ImageInputBox.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", ImageInputBox.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
    target.inputInvite = Utils.findRequiredViewAsType(source, R.id.input_invite, "field 'inputInvite'", ImageInputBox.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Because the target is cleared before the fields, any later call fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.inputAccount = null;
    target.inputVerify = null;
    target.btnVerify = null;
    target.inputInvite = null;
    target.btnCommit = null;
  }
}
