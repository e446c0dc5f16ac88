/*
 * Assigns the title bar, list, refresh layout and state layout of StockDeputeFragment from the
 * inflated view, and clears those four fields in unbind. Only fields are bound here and no click
 * listeners are attached; rows get theirs from the fragment's adapter.
 */
package com.torviren.timespace.function.stock.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockDeputeFragment_ViewBinding implements Unbinder {

    private StockDeputeFragment target;

    @UiThread
    public StockDeputeFragment_ViewBinding(StockDeputeFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another class, throws at bind time with the quoted field name
        // in the message.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockDeputeFragment target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.recycleView = null;
        target.refreshLayout = null;
        target.stateLayout = null;
    }
}
