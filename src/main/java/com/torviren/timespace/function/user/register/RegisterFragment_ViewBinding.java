/*
 * Connects RegisterFragment to its layout for ButterKnife: the constructor looks up each view by
 * id, writes it into the matching fragment field and attaches the btnVerify click handler, and
 * unbind reverses all of that. Every lookup is required, so a layout missing one of these ids
 * fails at bind time with a message naming the field.
 */
package com.torviren.timespace.function.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind; a null target is how a second unbind call is detected.
   */
  private RegisterFragment target;

  /**
   * Held so unbind can still remove the click listener after the fragment's btnVerify field has
   * been set to null.
   */
  private View btnVerifyView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", ImageInputBox.class);
    // btnVerify is found as a plain View and cast separately because the same view also receives
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", ImageInputBox.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", ImageInputBox.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    target.inputInvite = Utils.findRequiredViewAsType(source, R.id.input_invite, "field 'inputInvite'", ImageInputBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.ivLogo = null;
    target.inputAccount = null;
    target.btnVerify = null;
    target.llAccount = null;
    target.inputVerify = null;
    target.inputPassword = null;
    target.btnRegister = null;
    target.tvConnect = null;
    target.ccbProtocol = null;
    target.tvProtocol = null;
    target.inputInvite = null;

    // The anonymous listener captures the fragment through target, so removing it drops that
    // reference.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
