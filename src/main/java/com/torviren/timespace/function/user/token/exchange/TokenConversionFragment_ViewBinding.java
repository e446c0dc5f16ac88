/*
 * Connects each view field of TokenConversionFragment to its view in the inflated layout and
 * clears those fields again on unbind. ButterKnife.bind looks up this class by name and returns it
 * as the fragment's Unbinder.
 */
package com.torviren.timespace.function.user.token.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.spinner.CustomSpinner;

public class TokenConversionFragment_ViewBinding implements Unbinder {
  private TokenConversionFragment fragment;

  @UiThread
  public TokenConversionFragment_ViewBinding(TokenConversionFragment fragment, View source) {
    this.fragment = fragment;

    fragment.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    fragment.vSelectToken = Utils.findRequiredViewAsType(source, R.id.vSelectToken, "field 'vSelectToken'", CustomSpinner.class);
    fragment.etConversionNum = Utils.findRequiredViewAsType(source, R.id.etConversionNum, "field 'etConversionNum'", EditText.class);
    fragment.tvHoldToken = Utils.findRequiredViewAsType(source, R.id.tvHoldToken, "field 'tvHoldToken'", TextView.class);
    fragment.tvTctResult = Utils.findRequiredViewAsType(source, R.id.tvTctResult, "field 'tvTctResult'", TextView.class);
    fragment.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    fragment.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    fragment.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    fragment.tvUnitPriceRemind = Utils.findRequiredViewAsType(source, R.id.tvUnitPriceRemind, "field 'tvUnitPriceRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenConversionFragment fragment = this.fragment;
    // A second unbind throws, because the fragment reference is cleared on the first call.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy, so the
    // fields are null after onDestroyView.
    fragment.topview = null;
    fragment.vSelectToken = null;
    fragment.etConversionNum = null;
    fragment.tvHoldToken = null;
    fragment.tvTctResult = null;
    fragment.tvProtocol = null;
    fragment.ccbProtocol = null;
    fragment.confirm = null;
    fragment.tvUnitPriceRemind = null;
  }
}
