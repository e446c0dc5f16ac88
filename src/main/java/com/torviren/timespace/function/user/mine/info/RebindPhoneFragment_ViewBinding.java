/*
 * Fills the six view fields of RebindPhoneFragment from its inflated layout, and unbind nulls them
 * again. No click listeners are installed here, so unbind has only fields to clear and needs no
 * saved view references.
 */
package com.torviren.timespace.function.user.mine.info;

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

public class RebindPhoneFragment_ViewBinding implements Unbinder {
  private RebindPhoneFragment target;

  @UiThread
  public RebindPhoneFragment_ViewBinding(RebindPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all six ids.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebindPhoneFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.sendBtn = null;
    target.tvHint = null;
    target.commit = null;
  }
}
