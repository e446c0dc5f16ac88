/*
 * Generated ButterKnife binding that fills the order-detail fragment's view fields from an
 * inflated layout and clears them again. The constructor looks up each id in `source`, casts it to
 * the declared widget type and stores it on `target`. `unbind()` must come after that. It nulls
 * every field and the stored target, and a second call fails fast.
 */
package com.torviren.timespace.function.user.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind()` sets it to null. That null is how a repeated `unbind()` is
   * detected.
   */
  private MineOrderDetailFragment target;

  /**
   * Must run on the UI thread. `source` must already contain every listed id, because
   * `findRequiredViewAsType` throws when a required view is missing or has a different class. The
   * quoted field name in each call only goes into that exception message.
   */
  @UiThread
  public MineOrderDetailFragment_ViewBinding(MineOrderDetailFragment target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter. The class argument
    // decides the cast, so a layout change to a widget's type has to be mirrored here.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tvOrderHint, "field 'tvOrderHint'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tvRealState, "field 'tvRealState'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    target.llPayAmount = Utils.findRequiredViewAsType(source, R.id.llPayAmount, "field 'llPayAmount'", LinearLayout.class);
    target.tvOrderNoSec = Utils.findRequiredViewAsType(source, R.id.tvOrderNoSec, "field 'tvOrderNoSec'", TextView.class);
    target.llOrderNo = Utils.findRequiredViewAsType(source, R.id.llOrderNo, "field 'llOrderNo'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.llOrderTime = Utils.findRequiredViewAsType(source, R.id.llOrderTime, "field 'llOrderTime'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.rlGoodInfo = Utils.findRequiredViewAsType(source, R.id.rlGoodInfo, "field 'rlGoodInfo'", RelativeLayout.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvAppeal = Utils.findRequiredViewAsType(source, R.id.tvAppeal, "field 'tvAppeal'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.tvPayAmountSec = Utils.findRequiredViewAsType(source, R.id.tvPayAmountSec, "field 'tvPayAmountSec'", TextView.class);
    target.ivOrderFlag = Utils.findRequiredViewAsType(source, R.id.ivOrderFlag, "field 'ivOrderFlag'", ImageView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    // The field is bound as a `RelativeLayout`, so the layout's `llHint` element must be that type
    // or binding throws.
    target.llHint = Utils.findRequiredViewAsType(source, R.id.llHint, "field 'llHint'", RelativeLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderDetailFragment target = this.target;
    // A second `unbind()` throws instead of silently doing nothing. Callers must therefore unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding itself no longer holds the
    // fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy, so the
    // fragment can outlive its views without keeping them alive.
    target.topview = null;
    target.tvOrderHint = null;
    target.tvOrderNo = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvId = null;
    target.tvRealState = null;
    target.ivFlag = null;
    target.tvPayAmount = null;
    target.llPayAmount = null;
    target.tvOrderNoSec = null;
    target.llOrderNo = null;
    target.tvOrderTime = null;
    target.llOrderTime = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvPay = null;
    target.rlGoodInfo = null;
    target.rlUserInfo = null;
    target.tvConnect = null;
    target.tvAppeal = null;
    target.llButton = null;
    target.tvPayAmountSec = null;
    target.ivOrderFlag = null;
    target.tvOrderState = null;
    target.llHint = null;
    target.scroll = null;
  }
}
