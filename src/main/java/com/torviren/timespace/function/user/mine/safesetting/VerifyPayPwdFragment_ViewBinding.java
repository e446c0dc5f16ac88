/*
 * Binds the views of VerifyPayPwdFragment by id and wires the forget-password text to its
 * onViewClicked method. unbind clears the fields and removes that listener. ButterKnife.bind
 * creates an instance when the fragment's view is inflated.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;

public class VerifyPayPwdFragment_ViewBinding implements Unbinder {
    private VerifyPayPwdFragment target;

    /**
     * Kept so that unbind can detach the click listener set in the constructor.
     */
    private View viewTvForgetPwd;

    @UiThread
    public VerifyPayPwdFragment_ViewBinding(final VerifyPayPwdFragment target, View source) {
        this.target = target;

        View view;
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        // findRequiredView followed by castView gets one view that both fills the field and
        // receives the listener; the message names both the field and the method, for the
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
        viewTvForgetPwd = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread pass, then forwards each accepted click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vetPwd = Utils.findRequiredViewAsType(source, R.id.vetPwd, "field 'vetPwd'", VerityEditText.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPayPwdFragment target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.tvError = null;
        target.tvForgetPwd = null;
        target.vetPwd = null;
        target.tvLabel = null;

        // The listener is removed before the reference is dropped, so the view can no longer call
        // into a fragment whose fields are already null.
        viewTvForgetPwd.setOnClickListener(null);
        viewTvForgetPwd = null;
    }
}
