/*
 * Fills CouponPagerFragment's list and refresh-layout fields from the inflated layout and clears
 * them in unbind, which throws if it is called a second time.
 */
package com.torviren.timespace.function.user.mine.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;

public class CouponPagerFragment_ViewBinding implements Unbinder {
  private CouponPagerFragment target;

  @UiThread
  public CouponPagerFragment_ViewBinding(CouponPagerFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or a view is not of the expected type, so the inflated
    // layout must provide both.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.refreshLayout = null;
  }
}
