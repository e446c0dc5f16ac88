/*
 * Connects StockSearchFragment to its inflated view. The constructor looks up the title bar and
 * the four query entries in the source view and stores the title bar in the fragment. It routes
 * each entry's click to onViewClicked through a debouncing listener. unbind reverses this once,
 * clearing the fragment's field and every listener so the discarded view no longer points back to
 * the fragment.
 */
package com.torviren.timespace.function.stock.detail.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class StockSearchFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind; null marks the bindings as already cleared.
     */
    private StockSearchFragment target;
    /**
     * The four clickable views are kept only so unbind can detach their listeners.
     */
    private View curTransactionView;
    private View curDelegationView;
    private View hisTransactionView;
    private View hisDelegationView;

    @UiThread
    public StockSearchFragment_ViewBinding(final StockSearchFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // an ImmersionTopView; the description string names the field in that error.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);

        view = Utils.findRequiredView(source, R.id.tvCurTransaction, "method 'onViewClicked'");
        curTransactionView = view;
        // DebouncingOnClickListener ignores further taps until its reset has been posted on the
        // main thread, so a rapid double tap on one entry runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvCurDelegation, "method 'onViewClicked'");
        curDelegationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvHisTransaction, "method 'onViewClicked'");
        hisTransactionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvHisDelegation, "method 'onViewClicked'");
        hisDelegationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StockSearchFragment target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the fragment.
        curTransactionView.setOnClickListener(null);
        curTransactionView = null;
        curDelegationView.setOnClickListener(null);
        curDelegationView = null;
        hisTransactionView.setOnClickListener(null);
        hisTransactionView = null;
        hisDelegationView.setOnClickListener(null);
        hisDelegationView = null;
    }
}
