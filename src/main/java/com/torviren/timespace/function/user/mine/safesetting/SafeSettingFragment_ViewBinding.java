/*
 * Binds each view field of SafeSettingFragment to the view with the matching id in the inflated
 * source view, and clears them again on unbind. ButterKnife.bind builds this object from the
 * fragment's onCreateView, and it is the Unbinder whose unbind runs in the fragment's
 * onDestroyView.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SafeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared and makes a second unbind
   * throw.
   */
  private SafeSettingFragment target;

  @UiThread
  public SafeSettingFragment_ViewBinding(SafeSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent from the source
    // view or the view has a different type. Every id below must therefore exist in
    // fragment_safe_setting.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.llPhoneNum, "field 'llPhoneNum'", LinearLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tvRealState, "field 'tvRealState'", TextView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.llRealName, "field 'llRealName'", LinearLayout.class);
    target.tvPayPassword = Utils.findRequiredViewAsType(source, R.id.tvPayPassword, "field 'tvPayPassword'", TextView.class);
    target.llPayPwd = Utils.findRequiredViewAsType(source, R.id.llPayPwd, "field 'llPayPwd'", LinearLayout.class);
    target.tvLoginPassword = Utils.findRequiredViewAsType(source, R.id.tvLoginPassword, "field 'tvLoginPassword'", TextView.class);
    target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.llLoginPwd, "field 'llLoginPwd'", LinearLayout.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.llBankCard, "field 'llBankCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeSettingFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to the destroyed view hierarchy.
    target.topview = null;
    target.tvPhoneNum = null;
    target.llPhoneNum = null;
    target.tvRealName = null;
    target.tvRealState = null;
    target.llRealName = null;
    target.tvPayPassword = null;
    target.llPayPwd = null;
    target.tvLoginPassword = null;
    target.llLoginPwd = null;
    target.llBankCard = null;
  }
}
