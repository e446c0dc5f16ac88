/*
 * Connects the fragment's view fields to views in its inflated layout and disconnects them again.
 * The constructor looks up each id and assigns the cast view to the matching field. unbind()
 * clears the link and every field, and it may run only once per binding.
 */
package com.torviren.timespace.function.sms;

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

public class ObtainSmsCodeFragment_ViewBinding implements Unbinder {
  private ObtainSmsCodeFragment target;

  @UiThread
  public ObtainSmsCodeFragment_ViewBinding(ObtainSmsCodeFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.vetVerityCode = Utils.findRequiredViewAsType(source, R.id.vetVerityCode, "field 'vetVerityCode'", EditText.class);
    target.tvObtain = Utils.findRequiredViewAsType(source, R.id.tvObtain, "field 'tvObtain'", TextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so a second call finds it null and throws
    // IllegalStateException.
    ObtainSmsCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topview = null;
    target.tvLabel = null;
    target.tvPhoneNum = null;
    target.vetVerityCode = null;
    target.tvObtain = null;
    target.btnVerify = null;
  }
}
