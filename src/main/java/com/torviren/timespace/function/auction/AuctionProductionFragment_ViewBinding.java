/*
 * Connects the auction fragment's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type. The text argument names the field in that error. unbind clears
 * the stored target before it nulls the view fields.
 */
package com.torviren.timespace.function.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AuctionProductionFragment_ViewBinding implements Unbinder {
    private AuctionProductionFragment target;

    @UiThread
    public AuctionProductionFragment_ViewBinding(AuctionProductionFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.detailIndicator = Utils.findRequiredViewAsType(source, R.id.detailIndicator, "field 'detailIndicator'", MagicIndicator.class);
        target.detailContent = Utils.findRequiredViewAsType(source, R.id.detailContent, "field 'detailContent'", FrameLayout.class);
        target.secPager = Utils.findRequiredViewAsType(source, R.id.secPager, "field 'secPager'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuctionProductionFragment target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the view fields, so this binding drops its reference to the
        // fragment and a repeated call is caught by the check above.
        this.target = null;

        target.topview = null;
        target.recyclerView = null;
        target.detailIndicator = null;
        target.detailContent = null;
        target.secPager = null;
    }
}
