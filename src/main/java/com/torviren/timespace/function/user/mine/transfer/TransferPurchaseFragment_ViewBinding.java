/*
 * Binds TransferPurchaseFragment to a view hierarchy and undoes the binding. The constructor runs
 * on the UI thread and assigns topview, tvWantToBuy and tvTransfer from the source view. It gives
 * the last two debouncing click listeners that call the fragment's onViewClicked with the clicked
 * view. unbind clears target, nulls the three fields and detaches both listeners through the view
 * references this object keeps. A second unbind throws.
 */
package com.torviren.timespace.function.user.mine.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class TransferPurchaseFragment_ViewBinding implements Unbinder {
    private TransferPurchaseFragment target;

    private View viewTvWantToBuy;
    private View viewTvTransfer;

    @UiThread
    public TransferPurchaseFragment_ViewBinding(final TransferPurchaseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts the view. A missing view, or one of another
        // type, throws IllegalStateException naming the field.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        view = Utils.findRequiredView(source, R.id.tvWantToBuy, "field 'tvWantToBuy' and method 'onViewClicked'");
        target.tvWantToBuy = Utils.castView(view, R.id.tvWantToBuy, "field 'tvWantToBuy'", TextView.class);
        viewTvWantToBuy = view;
        // Clicks on any bound view are dropped until the main thread handles the reset posted by
        // the previous click. This keeps a burst of taps from calling onViewClicked more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer' and method 'onViewClicked'");
        target.tvTransfer = Utils.castView(view, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);
        viewTvTransfer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TransferPurchaseFragment target = this.target;
        // A null target means this binding was already cleared, so the call stops before any field
        // or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topview = null;
        target.tvWantToBuy = null;
        target.tvTransfer = null;


        // The listeners are removed through this object's own view references, because the
        // fragment's fields were already set to null above.
        viewTvWantToBuy.setOnClickListener(null);
        viewTvWantToBuy = null;
        viewTvTransfer.setOnClickListener(null);
        viewTvTransfer = null;
    }
}
