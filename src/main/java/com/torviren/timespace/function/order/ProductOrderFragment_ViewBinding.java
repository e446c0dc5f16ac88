/*
 * Looks up each view of ProductOrderFragment's layout by id and stores it in the fragment's
 * matching field. It also sends clicks on six of those views to the fragment's single
 * onViewClicked handler. The constructor does all lookups and listener wiring at once, so the
 * layout passed as source must already contain every id used here. unbind undoes this in order: it
 * drops the fragment reference, then nulls the view fields, then detaches the six listeners it
 * kept.
 */
package com.torviren.timespace.function.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ProductOrderFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, and a null value is how a second unbind call is detected.
   */
  private ProductOrderFragment target;

  /**
   * Kept separately from target.ivAdd because unbind nulls the fragment field before it detaches
   * this view's listener.
   */
  private View ivAddView;

  private View tvMinuteView;

  private View ivMinusView;

  private View llTypeView;

  private View ivProtocolView;

  private View tvConfirmView;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType throws an IllegalStateException that
   * quotes the description string if an id is missing, and castView throws if a view has a
   * different class, so a layout mismatch fails here rather than later.
   */
  @UiThread
  public ProductOrderFragment_ViewBinding(final ProductOrderFragment target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tvShareCode, "field 'tvShareCode'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvHeaderPrice = Utils.findRequiredViewAsType(source, R.id.tvHeaderPrice, "field 'tvHeaderPrice'", TextView.class);
    // For a clickable view, lookup and cast are split so that the same View object can be cast
    // into the fragment field and also stored in ivAddView for unbind.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat tap instead of dispatching it
    // twice. The handler then switches on v.getId() to tell the six sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMinute, "field 'tvMinute' and method 'onViewClicked'");
    target.tvMinute = Utils.castView(view, R.id.tvMinute, "field 'tvMinute'", EditText.class);
    tvMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMinus, "field 'ivMinus' and method 'onViewClicked'");
    target.ivMinus = Utils.castView(view, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llType, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.llType, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    // ccbProtocol gets no click handler here; only ivProtocol next to it forwards clicks.
    target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ivProtocol, "field 'ivProtocol' and method 'onViewClicked'");
    target.ivProtocol = Utils.castView(view, R.id.ivProtocol, "field 'ivProtocol'", TextView.class);
    ivProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  /**
   * Throws IllegalStateException if called twice. Nulling this.target before touching anything
   * else marks the binder as cleared even if a later step fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvShareCode = null;
    target.rlHeader = null;
    target.tvHeaderPrice = null;
    target.ivAdd = null;
    target.tvMinute = null;
    target.ivMinus = null;
    target.llType = null;
    target.etName = null;
    target.etPhone = null;
    target.etRemarks = null;
    target.ccbProtocol = null;
    target.ivProtocol = null;
    target.tvPrice = null;
    target.tvConfirm = null;
    target.tvType = null;

    // Detaching each listener releases the anonymous DebouncingOnClickListener, which captures the
    // final target parameter, so the views stop keeping the fragment reachable.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvMinuteView.setOnClickListener(null);
    tvMinuteView = null;
    ivMinusView.setOnClickListener(null);
    ivMinusView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    ivProtocolView.setOnClickListener(null);
    ivProtocolView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
