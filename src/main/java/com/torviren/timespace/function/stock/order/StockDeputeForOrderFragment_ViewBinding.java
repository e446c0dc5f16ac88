/*
 * Binds the list, refresh layout and state layout of StockDeputeForOrderFragment into its fields
 * when constructed, and clears them in unbind. unbind may run only once and throws if it is called
 * again. No click listeners are attached here.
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
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class StockDeputeForOrderFragment_ViewBinding implements Unbinder {

    private StockDeputeForOrderFragment target;

    @UiThread
    public StockDeputeForOrderFragment_ViewBinding(StockDeputeForOrderFragment target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view is not of the given
        // class, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockDeputeForOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.stateLayout = null;
    }
}
