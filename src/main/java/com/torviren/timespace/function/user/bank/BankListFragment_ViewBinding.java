/*
 * Binds the four views of a bank-card list screen (top bar, search card, list and state layout)
 * onto a BankListFragment's fields, then clears them. The constructor looks up each id under the
 * given root view with ButterKnife's Utils.findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type. unbind nulls the same fields and drops the fragment reference.
 */
package com.torviren.timespace.function.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class BankListFragment_ViewBinding implements Unbinder {

    private BankListFragment target;

    @UiThread
    public BankListFragment_ViewBinding(BankListFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field \'topview\'", ImmersionTopView.class);

        target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field \'cvSearch\'", CardView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);

        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field \'stateLayout\'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankListFragment target = this.target;
        // The fragment reference is cleared on the first unbind, so a second call throws instead
        // of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;

        target.cvSearch = null;

        target.recyclerView = null;

        target.stateLayout = null;
    }
}
