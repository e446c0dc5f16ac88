/*
 * Connects TransferFragment's annotated fields to views under a given root and later clears them.
 * The constructor must run on the UI thread. It looks up the top bar and both text views by id and
 * stores each one on the fragment. It gives both text views debouncing click listeners that
 * forward to onViewClicked, and keeps its own references to them so unbind can detach the
 * listeners after the fragment's fields are nulled. Each instance binds once; clearing target on
 * unbind makes a later call fail.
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

public class TransferFragment_ViewBinding implements Unbinder {
    private TransferFragment target;

    private View viewTvFillTransferMessage;
    private View viewTvWatchTransferList;

    @UiThread
    public TransferFragment_ViewBinding(final TransferFragment target, View source) {
        this.target = target;

        View view;
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // The view is found as a plain View first, because it serves both the field cast and the
        // click listener. A missing id throws IllegalStateException with this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.tvFillTransferMessage, "field 'tvFillTransferMessage' and method 'onViewClicked'");
        target.tvFillTransferMessage = Utils.castView(view, R.id.tvFillTransferMessage, "field 'tvFillTransferMessage'", TextView.class);
        viewTvFillTransferMessage = view;
        // The debouncing listener ignores clicks on any bound view that arrive before the main
        // thread has processed the reset posted by the previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWatchTransferList, "field 'tvWatchTransferList' and method 'onViewClicked'");
        target.tvWatchTransferList = Utils.castView(view, R.id.tvWatchTransferList, "field 'tvWatchTransferList'", TextView.class);
        viewTvWatchTransferList = view;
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
        TransferFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
        // here before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topview = null;
        target.tvFillTransferMessage = null;
        target.tvWatchTransferList = null;


        // These stored view references still point to the views after the fragment's fields were
        // set to null above, so the listeners can be removed here.
        viewTvFillTransferMessage.setOnClickListener(null);
        viewTvFillTransferMessage = null;
        viewTvWatchTransferList.setOnClickListener(null);
        viewTvWatchTransferList = null;
    }
}
