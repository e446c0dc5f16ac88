/*
 * Fills the eight view fields of AssetManagementFragment from its inflated layout and later clears
 * them. The constructor finds each id under source and requires every one. unbind clears the
 * target and the fields, and throws if called a second time.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class AssetManagementFragment_ViewBinding implements Unbinder {
  private AssetManagementFragment target;

  @UiThread
  public AssetManagementFragment_ViewBinding(AssetManagementFragment target, View source) {
    this.target = target;

    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    // tvWithdraw, tvMine and vWithdraw are looked up without a class, so they accept any View
    // type. The other fields must match the class given.
    target.tvWithdraw = Utils.findRequiredView(source, R.id.tvWithdraw, "field 'tvWithdraw'");
    target.tvMine = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine'");
    target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tvRealState, "field 'tvRealState'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvWithdrawLabel = Utils.findRequiredViewAsType(source, R.id.tvWithdrawLabel, "field 'tvWithdrawLabel'", TextView.class);
    target.vWithdraw = Utils.findRequiredView(source, R.id.vWithdraw, "field 'vWithdraw'");
    target.tctBill = Utils.findRequiredViewAsType(source, R.id.tctBill, "field 'tctBill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManagementFragment target = this.target;
    // target doubles as the used-up flag: it is cleared before the fields, so a repeated unbind
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.tvWithdraw = null;
    target.tvMine = null;
    target.tvRealState = null;
    target.tvMoney = null;
    target.tvWithdrawLabel = null;
    target.vWithdraw = null;
    target.tctBill = null;
  }
}
