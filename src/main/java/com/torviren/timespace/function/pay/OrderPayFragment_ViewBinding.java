/*
 * Binds OrderPayFragment's annotated fields to the views with matching ids in the inflated layout
 * and attaches the click handlers for the pay button and the protocol text. OrderPayFragment
 * creates it through ButterKnife.bind in onCreateView and calls unbind in onDestroyView. unbind
 * nulls every field, detaches both listeners and throws on a second call.
 */
package com.torviren.timespace.function.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class OrderPayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private OrderPayFragment target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View btnPayView;
  private View tvProtocolView;

  @UiThread
  public OrderPayFragment_ViewBinding(OrderPayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.rlOrderNum = Utils.findRequiredViewAsType(source, R.id.rlOrderNum, "field 'rlOrderNum'", RelativeLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.rlOrderTime = Utils.findRequiredViewAsType(source, R.id.rlOrderTime, "field 'rlOrderTime'", RelativeLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.rlProductName = Utils.findRequiredViewAsType(source, R.id.rlProductName, "field 'rlProductName'", RelativeLayout.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.rlPayMoney = Utils.findRequiredViewAsType(source, R.id.rlPayMoney, "field 'rlPayMoney'", RelativeLayout.class);
    target.labelPayMethod = Utils.findRequiredViewAsType(source, R.id.labelPayMethod, "field 'labelPayMethod'", TextView.class);
    target.viewPayMethod = Utils.findRequiredView(source, R.id.viewPayMethod, "field 'viewPayMethod'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // One lookup serves both the btnPay field and the onViewClicked handler, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, which stops a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    // Reuses the local variable for the protocol text's lookup.
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onProtocolClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProtocolClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above holds even if a later step fails.
    this.target = null;

    target.topview = null;
    target.tvOrderNum = null;
    target.rlOrderNum = null;
    target.tvOrderTime = null;
    target.rlOrderTime = null;
    target.tvProductName = null;
    target.rlProductName = null;
    target.tvPayMoney = null;
    target.rlPayMoney = null;
    target.labelPayMethod = null;
    target.viewPayMethod = null;
    target.recycleView = null;
    target.btnPay = null;
    target.statelayout = null;
    target.ccbProtocol = null;
    target.tvProtocol = null;

    // Removing the listeners drops the anonymous handlers that still hold a reference to the
    // fragment.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
