/*
 * Binds ProductDetailFragment's view fields to its inflated layout and clears them again.
 * ButterKnife.bind in onCreateView creates an instance, and unbinder.unbind() in onDestroyView
 * releases it.
 */
package com.torviren.timespace.function.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.youth.banner.Banner;

public class ProductDetailFragment_ViewBinding implements Unbinder {
    private ProductDetailFragment target;

    @UiThread
    public ProductDetailFragment_ViewBinding(ProductDetailFragment target,
                                             View source) {
        // The target is kept so that unbind can later set the same fields back to null.
        this.target = target;

        // Each lookup is required, and a missing id throws with the quoted field name in the
        // message. tvShare, line and line1 are bound as plain View; every other field is cast to
        // its declared type.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCurPrice = Utils.findRequiredViewAsType(source, R.id.tvCurPrice, "field 'tvCurPrice'", TextView.class);
        target.tvDonate = Utils.findRequiredViewAsType(source, R.id.tvDonate, "field 'tvDonate'", TextView.class);
        target.flDetail = Utils.findRequiredViewAsType(source, R.id.flDetail, "field 'flDetail'", FrameLayout.class);
        target.tvShare = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
        target.llBuy = Utils.findRequiredViewAsType(source, R.id.llBuy, "field 'llBuy'", LinearLayout.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvIntroTitle = Utils.findRequiredViewAsType(source, R.id.tvIntroTitle, "field 'tvIntroTitle'", TextView.class);
        target.tvSchedulePrice = Utils.findRequiredViewAsType(source, R.id.tvSchedulePrice, "field 'tvSchedulePrice'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running twice.
        ProductDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null, so the fragment keeps no reference to views after
        // onDestroyView.
        target.topview = null;
        target.banner = null;
        target.tvTitle = null;
        target.tvCurPrice = null;
        target.tvDonate = null;
        target.flDetail = null;
        target.tvShare = null;
        target.tvBuy = null;
        target.llBuy = null;
        target.tvMinute = null;
        target.tvAddress = null;
        target.stateLayout = null;
        target.line = null;
        target.tvTime = null;
        target.line1 = null;
        target.tvIntroTitle = null;
        target.tvSchedulePrice = null;
        target.tvCustom = null;
    }
}
