/*
 * Looks up each bound view in the inflated layout, casts it into the matching FindBackFragment
 * field, and wires the send and confirm buttons to onViewClicked. ButterKnife.bind in the fragment
 * creates this object, and unbind undoes every assignment and listener.
 */
package com.torviren.timespace.function.user.findback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class FindBackFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks bindings already released.
   */
  private FindBackFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View sendBtnClick;
  private View confirmClick;

  @UiThread
  public FindBackFragment_ViewBinding(final FindBackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the given description if the id is missing from the
    // layout or has another type.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", EditText.class);
    target.inputVerifyCode = Utils.findRequiredViewAsType(source, R.id.inputVerifyCode, "field 'inputVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.sendBtn, "field 'sendBtn'", Button.class);
    sendBtnClick = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verifyLayout, "field 'verifyLayout'", LinearLayout.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEyeFirst = Utils.findRequiredViewAsType(source, R.id.ivEyeFirst, "field 'ivEyeFirst'", ImageView.class);
    target.llFirstPsd = Utils.findRequiredViewAsType(source, R.id.llFirstPsd, "field 'llFirstPsd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBackFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.inputAccount = null;
    target.inputVerifyCode = null;
    target.sendBtn = null;
    target.verifyLayout = null;
    target.inputPassword = null;
    target.confirm = null;
    target.ivEyeFirst = null;
    target.llFirstPsd = null;

    // Removing the listeners drops their references to the fragment held by the buttons.
    sendBtnClick.setOnClickListener(null);
    sendBtnClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
  }
}
