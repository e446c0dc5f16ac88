/*
 * Binds the views of CelebrityDetailFragment. The constructor looks up each id in the inflated
 * layout and writes the view into the fragment's matching field, and unbind sets the same fields
 * back to null. Every lookup is required, so a layout missing any of these ids fails at bind time
 * rather than later. Unbinding twice throws, because the target reference is cleared on the first
 * call.
 */
package com.torviren.timespace.function.stock.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class CelebrityDetailFragment_ViewBinding implements Unbinder {
  private CelebrityDetailFragment target;

  @UiThread
  public CelebrityDetailFragment_ViewBinding(CelebrityDetailFragment target, View source) {
    this.target = target;

    // The string argument names the field and appears only in the error message when the id is
    // absent.
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'tvProfession'", TextView.class);
    target.tvGraduate = Utils.findRequiredViewAsType(source, R.id.tvGraduate, "field 'tvGraduate'", TextView.class);
    target.tvUserRange = Utils.findRequiredViewAsType(source, R.id.tvUserRange, "field 'tvUserRange'", TextView.class);
    target.rvUserRange = Utils.findRequiredViewAsType(source, R.id.rvUserRange, "field 'rvUserRange'", RecyclerView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", FrameLayout.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detailContent, "field 'detailContent'", LinearLayout.class);
    target.tvPriceBottom = Utils.findRequiredViewAsType(source, R.id.tvPriceBottom, "field 'tvPriceBottom'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tvPurchase, "field 'tvPurchase'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    // No type is passed because the vLine field is declared as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.tvPriceTop = Utils.findRequiredViewAsType(source, R.id.tvPriceTop, "field 'tvPriceTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so the
    // guard above rejects a second call.
    CelebrityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null; the fragment calls unbind at the end of
    // onDestroyView, and no view may be touched afterwards.
    target.topview = null;
    target.tvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvCode = null;
    target.llName = null;
    target.tvProfession = null;
    target.tvGraduate = null;
    target.tvUserRange = null;
    target.rvUserRange = null;
    target.webContent = null;
    target.detailContent = null;
    target.tvPriceBottom = null;
    target.tvPurchase = null;
    target.bottom = null;
    target.ivCover = null;
    target.vLine = null;
    target.tvPriceTop = null;
  }
}
