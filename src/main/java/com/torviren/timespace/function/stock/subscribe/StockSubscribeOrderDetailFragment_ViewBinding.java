/*
 * Connects the eighteen view fields of StockSubscribeOrderDetailFragment to widgets found by id
 * under a root view, and clears them again on unbind. It pairs with that fragment's @BindView
 * fields: the fragment obtains it from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockSubscribeOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which lets a second call be
   * detected.
   */
  private StockSubscribeOrderDetailFragment target;

  @UiThread
  public StockSubscribeOrderDetailFragment_ViewBinding(StockSubscribeOrderDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing under source
    // or the view has another type. The detail layout must therefore hold all of these ids.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvApplyInfo = Utils.findRequiredViewAsType(source, R.id.tvApplyInfo, "field 'tvApplyInfo'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    // btnDelete and btnRepay are bound as TextView, so any TextView subclass in the layout, a
    // Button included, satisfies the lookup.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
    target.btnRepay = Utils.findRequiredViewAsType(source, R.id.btnRepay, "field 'btnRepay'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.llPayTime, "field 'llPayTime'", LinearLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    // vShadow is a plain View field, so it is looked up without a type check.
    target.vShadow = Utils.findRequiredView(source, R.id.vShadow, "field 'vShadow'");
    target.llState = Utils.findRequiredViewAsType(source, R.id.llState, "field 'llState'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target and nulling it before the field resets makes a second unbind throw instead of
    // passing silently.
    StockSubscribeOrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the fragment holds no views from its destroyed hierarchy. Code
    // that runs later, such as a late showApplyInfo, would then find these fields null.
    target.topview = null;
    target.tvApplyInfo = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTotalMoney = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.btnDelete = null;
    target.btnRepay = null;
    target.llPayTime = null;
    target.ivState = null;
    target.stateLayout = null;
    target.tvState = null;
    target.vShadow = null;
    target.llState = null;
    target.llBottom = null;
  }
}
