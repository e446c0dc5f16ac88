/*
 * Connects each view field of a StockSubscribeFragment to the widget with the matching id under a
 * given root view, and later drops those references. The constructor fills all thirteen fields at
 * once. unbind may be called only once; after it the fragment's view fields are null and must not
 * be used.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockSubscribeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null so that a second unbind call can
   * be detected.
   */
  private StockSubscribeFragment target;

  @UiThread
  public StockSubscribeFragment_ViewBinding(StockSubscribeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing under source or
    // the view is not of the given class. The layout must therefore contain every one of these ids
    // with a matching widget type.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvMaxCount = Utils.findRequiredViewAsType(source, R.id.tvMaxCount, "field 'tvMaxCount'", TextView.class);
    target.llInputNum = Utils.findRequiredViewAsType(source, R.id.llInputNum, "field 'llInputNum'", LinearLayout.class);
    // tvMinute is cast to EditText, so the layout's tvMinute must be an editable text field, not a
    // plain TextView.
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it before touching the fields makes a repeated unbind throw
    // instead of silently doing nothing.
    StockSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds references into its destroyed view
    // hierarchy.
    target.topview = null;
    target.ivHeader = null;
    target.tvName = null;
    target.rlHeader = null;
    target.tvUnitPrice = null;
    target.tvMaxCount = null;
    target.llInputNum = null;
    target.tvMinute = null;
    target.tvAmount = null;
    target.llType = null;
    target.btnCommit = null;
    target.stateLayout = null;
    target.scroll = null;
  }
}
