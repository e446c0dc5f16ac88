/*
 * Connects AddBankCardFragment's view fields to the inflated layout and disconnects them again.
 * The constructor looks up each view by id in source and assigns it to the target, and unbind
 * clears them. The fragment obtains this binding through ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView, so the pair must run in that order.
 */
package com.torviren.timespace.function.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment boundFragment;

  @UiThread
  public AddBankCardFragment_ViewBinding(AddBankCardFragment target, View source) {
    this.boundFragment = target;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. A layout change therefore surfaces here rather than as a later null.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvRealNameLabel = Utils.findRequiredViewAsType(source, R.id.tvRealNameLabel, "field 'tvRealNameLabel'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", EditText.class);
    target.flNameHelper = Utils.findRequiredViewAsType(source, R.id.flNameHelper, "field 'flNameHelper'", FrameLayout.class);
    // idCardLine is a plain View field, so the untyped lookup is enough; it is still required.
    target.idCardLine = Utils.findRequiredView(source, R.id.idCardLine, "field 'idCardLine'");
    target.tvIdCardLabel = Utils.findRequiredViewAsType(source, R.id.tvIdCardLabel, "field 'tvIdCardLabel'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field 'tvIdCard'", EditText.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.llIdCard, "field 'llIdCard'", LinearLayout.class);
    target.tvBankCardLabel = Utils.findRequiredViewAsType(source, R.id.tvBankCardLabel, "field 'tvBankCardLabel'", TextView.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.etBankCard, "field 'etBankCard'", EditText.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardFragment target = boundFragment;
    // A second unbind finds boundFragment already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundFragment = null;

    // Nulling all twelve fields lets the destroyed view hierarchy be released while the fragment
    // object itself lives on.
    target.topview = null;
    target.tvRealNameLabel = null;
    target.tvRealName = null;
    target.flNameHelper = null;
    target.idCardLine = null;
    target.tvIdCardLabel = null;
    target.tvIdCard = null;
    target.llIdCard = null;
    target.tvBankCardLabel = null;
    target.etBankCard = null;
    target.llUserInfo = null;
    target.btnCommit = null;
  }
}
