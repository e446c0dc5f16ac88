/*
 * Looks up the stock detail screen's views in an inflated layout, stores them in
 * StockDetailFragment's fields, and clears those fields again on unbind. The constructor does
 * every lookup at once from the given source view, so it must run after that layout exists. unbind
 * can run only once, because it uses the stored target both to detect a repeat call and to reach
 * the fields. The fields are assigned directly, so they must be visible within this package.
 */
package com.torviren.timespace.function.stock.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomYScrollView;
import com.torviren.timespace.common.view.DoubleClickFrameLayout;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind and null afterwards, which is how unbind detects a
     * second call.
     */
    private StockDetailFragment target;

    @UiThread
    public StockDetailFragment_ViewBinding(StockDetailFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // The layout id here is tvSharePrice, not tvStockPrice. Renaming the field leaves this
        // lookup unaffected, while renaming that id in the layout breaks it.
        target.tvStockPrice = Utils.findRequiredViewAsType(source, R.id.tvSharePrice, "field 'tvStockPrice'", TextView.class);
        target.tvPriceChange = Utils.findRequiredViewAsType(source, R.id.tvPriceChange, "field 'tvPriceChange'", TextView.class);
        target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tvMaxPrice, "field 'tvMaxPrice'", TextView.class);
        target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tvMinPrice, "field 'tvMinPrice'", TextView.class);
        target.tvCurOpen = Utils.findRequiredViewAsType(source, R.id.tvCurOpen, "field 'tvCurOpen'", TextView.class);
        target.tvYsdayPrice = Utils.findRequiredViewAsType(source, R.id.tvYsdayPrice, "field 'tvYsdayPrice'", TextView.class);
        target.tvAvgPrice = Utils.findRequiredViewAsType(source, R.id.tvAvgPrice, "field 'tvAvgPrice'", TextView.class);
        target.tvLastPrice = Utils.findRequiredViewAsType(source, R.id.tvLastPrice, "field 'tvLastPrice'", TextView.class);
        target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tvStockCount, "field 'tvStockCount'", TextView.class);
        // indicator and detailIndicator are two separate MagicIndicator views. Swapping their ids
        // would still compile but would attach each field to the other's view.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.shareContent = Utils.findRequiredViewAsType(source, R.id.shareContent, "field 'shareContent'", DoubleClickFrameLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.detailIndicator = Utils.findRequiredViewAsType(source, R.id.detailIndicator, "field 'detailIndicator'", MagicIndicator.class);
        target.detailContent = Utils.findRequiredViewAsType(source, R.id.detailContent, "field 'detailContent'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomYScrollView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.topGroup = Utils.findRequiredViewAsType(source, R.id.topGroup, "field 'topGroup'", RelativeLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.tvPriceChangePercent = Utils.findRequiredViewAsType(source, R.id.tvPriceChangePercent, "field 'tvPriceChangePercent'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivArrowFlag = Utils.findRequiredViewAsType(source, R.id.ivArrowFlag, "field 'ivArrowFlag'", ImageView.class);
        target.tdAddFollow = Utils.findRequiredViewAsType(source, R.id.tdAddFollow, "field 'tdAddFollow'", TextView.class);
        target.tdExchangeCenter = Utils.findRequiredViewAsType(source, R.id.tdExchangeCenter, "field 'tdExchangeCenter'", TextView.class);
        target.tvCelebritySchedule = Utils.findRequiredViewAsType(source, R.id.tvCelebritySchedule, "field 'tvCelebritySchedule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first. The fragment's view fields are then nulled so
        // the fragment no longer holds views from the discarded layout.
        this.target = null;

        target.topview = null;
        target.tvStockPrice = null;
        target.tvPriceChange = null;
        target.tvMaxPrice = null;
        target.tvMinPrice = null;
        target.tvCurOpen = null;
        target.tvYsdayPrice = null;
        target.tvAvgPrice = null;
        target.tvLastPrice = null;
        target.tvStockCount = null;
        target.indicator = null;
        target.shareContent = null;
        target.ivCover = null;
        target.detailIndicator = null;
        target.detailContent = null;
        target.scrollView = null;
        target.bottom = null;
        target.topGroup = null;
        target.stateLayout = null;
        target.tvPriceChangePercent = null;
        target.refreshLayout = null;
        target.ivArrowFlag = null;
        target.tdAddFollow = null;
        target.tdExchangeCenter = null;
        target.tvCelebritySchedule = null;
    }
}
