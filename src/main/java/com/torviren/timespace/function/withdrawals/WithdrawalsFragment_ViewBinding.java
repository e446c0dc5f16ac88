/*
 * Binds the withdrawal fragment's layout views into its fields and wires three click handlers,
 * then undoes all of it on unbind. The constructor looks up each view by resource id inside the
 * source tree and casts it to the field's type. For the bank-card row, the "all" text and the
 * commit button, it also keeps the raw view and installs a debouncing listener that calls back
 * into the fragment. unbind may run only once after construction: it drops the target, nulls every
 * bound field and removes the three listeners, and a second call throws IllegalStateException.
 */
package com.torviren.timespace.function.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 功能描述：提现
 */
public class WithdrawalsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private WithdrawalsFragment target;

  /**
   * These raw view references exist only so unbind can detach the click listeners installed in the
   * constructor.
   */
  private View rlSelectBankCardView;
  private View tvAllWithdrawalsView;
  private View btnCommitView;

  @UiThread
  public WithdrawalsFragment_ViewBinding(final WithdrawalsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.ivBank, "field 'ivBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.tvBankCode, "field 'tvBankCode'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.rlSelectBankCard, "field 'rlSelectBankCard' and method 'onViewClicked'");
    target.rlSelectBankCard = Utils.castView(view, R.id.rlSelectBankCard, "field 'rlSelectBankCard'", RelativeLayout.class);
    rlSelectBankCardView = view;
    // The debouncing listener ignores a quick repeat click, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    // Same pattern as the bank-card row: field, kept view and listener all refer to one view.
    view = Utils.findRequiredView(source, R.id.tvAllWithdrawals, "field 'tvAllWithdrawals' and method 'selectAll'");
    target.tvAllWithdrawals = Utils.castView(view, R.id.tvAllWithdrawals, "field 'tvAllWithdrawals'", TextView.class);
    tvAllWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectAll();
      }
    });
    // The click handler shares the field's name, but only the method is called on click.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'btnCommit'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call.
    this.target = null;

    target.topview = null;
    target.ivBank = null;
    target.tvBankName = null;
    target.tvBankCode = null;
    target.rlSelectBankCard = null;
    target.tvLabel = null;
    target.etMoney = null;
    target.llPhone = null;
    target.tvBalance = null;
    target.tvAllWithdrawals = null;
    target.btnCommit = null;

    // Removing the listeners releases the anonymous listener objects, which capture the fragment.
    rlSelectBankCardView.setOnClickListener(null);
    rlSelectBankCardView = null;
    tvAllWithdrawalsView.setOnClickListener(null);
    tvAllWithdrawalsView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
