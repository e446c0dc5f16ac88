/*
 * Looks up sixteen views of the login screen inside a root view and stores each in a field of a
 * LoginFragment, then clears those fields again on unbind. The constructor must run on the UI
 * thread with the inflated layout as source. Unbind can run once per binding; a second call
 * throws.
 */
package com.torviren.timespace.function.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose view fields get filled. Unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing from source or the view is
    // not of the given class. The quoted text names the field in that error. So every one of these
    // sixteen views must exist in the layout.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", ImageInputBox.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", ImageInputBox.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
    target.inputInvite = Utils.findRequiredViewAsType(source, R.id.input_invite, "field 'inputInvite'", ImageInputBox.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", ImageInputBox.class);
    target.tvTint = Utils.findRequiredViewAsType(source, R.id.tvTint, "field 'tvTint'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.ivWeixin, "field 'ivWeixin'", ImageView.class);
    target.rlVerify = Utils.findRequiredViewAsType(source, R.id.rlVerify, "field 'rlVerify'", RelativeLayout.class);
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.llProtocol, "field 'llProtocol'", LinearLayout.class);
    target.btnPwdCommit = Utils.findRequiredViewAsType(source, R.id.btnPwdCommit, "field 'btnPwdCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // This guards against a second unbind: the first call nulls target just below, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree. This list
    // must match the fields set in the constructor.
    target.topview = null;
    target.magicIndicator = null;
    target.inputAccount = null;
    target.inputVerify = null;
    target.btnVerify = null;
    target.inputInvite = null;
    target.inputPassword = null;
    target.tvTint = null;
    target.tvForgetPwd = null;
    target.btnCommit = null;
    target.ccbProtocol = null;
    target.tvProtocol = null;
    target.ivWeixin = null;
    target.rlVerify = null;
    target.llProtocol = null;
    target.btnPwdCommit = null;
  }
}
