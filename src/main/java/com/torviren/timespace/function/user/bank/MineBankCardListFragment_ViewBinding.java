/*
 * Binds the top bar, list, refresh layout and state layout onto a MineBankCardListFragment's
 * fields, then clears them. The constructor finds each id under the root view through
 * Utils.findRequiredViewAsType, which throws when a view is missing or not of the expected type.
 * unbind nulls all four fields and drops the fragment reference.
 */
package com.torviren.timespace.function.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class MineBankCardListFragment_ViewBinding implements Unbinder {

    private MineBankCardListFragment target;

    @UiThread
    public MineBankCardListFragment_ViewBinding(MineBankCardListFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field \'topview\'", ImmersionTopView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);

        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field \'stateLayout\'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineBankCardListFragment target = this.target;
        // Because the reference is cleared by the first unbind, any further call throws instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;

        target.recyclerView = null;

        target.refreshLayout = null;

        target.stateLayout = null;
    }
}
