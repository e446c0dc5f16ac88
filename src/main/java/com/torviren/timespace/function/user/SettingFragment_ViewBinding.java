/*
 * Connects SettingFragment's fields to views found by id in the inflated layout, and sends clicks
 * on three of those views to the fragment's single onViewClicked method. The constructor fills six
 * view fields and also keeps the three clickable views here, so unbind can detach their listeners.
 * unbind clears the fragment's fields and these references, and it may run only once.
 */
package com.torviren.timespace.function.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * released.
     */
    private SettingFragment target;

    /**
     * Kept only so unbind can remove the click listeners; the fragment gets its own typed
     * references to these views.
     */
    private View mineInfoView;
    private View safeInfoView;
    private View checkUpdateView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // findRequiredView throws if the id is absent from the layout, so a missing view fails at
        // bind time and not later in onViewClicked.
        View view = Utils.findRequiredView(source, R.id.tvMineInfo, "field 'tvMineInfo' and method 'onViewClicked'");
        target.tvMineInfo = Utils.castView(view, R.id.tvMineInfo, "field 'tvMineInfo'", TextView.class);
        this.mineInfoView = view;
        // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap reaches
        // onViewClicked once; all three views share that handler, which has to tell them apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSafeInfo, "field 'tvSafeInfo' and method 'onViewClicked'");
        target.tvSafeInfo = Utils.castView(view, R.id.tvSafeInfo, "field 'tvSafeInfo'", TextView.class);
        this.safeInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivUpgradeFlag = Utils.findRequiredViewAsType(source, R.id.ivUpgradeFlag, "field 'ivUpgradeFlag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llCheckUpdate, "field 'llCheckUpdate' and method 'onViewClicked'");
        target.llCheckUpdate = Utils.castView(view, R.id.llCheckUpdate, "field 'llCheckUpdate'", LinearLayout.class);
        this.checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // The first call nulls target, so any second call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.tvMineInfo = null;
        target.tvSafeInfo = null;
        target.ivUpgradeFlag = null;
        target.llCheckUpdate = null;
        target.tvCacheSize = null;

        // Removing the listeners drops the anonymous handlers, which capture the fragment, from
        // views that may outlive this binding.
        this.mineInfoView.setOnClickListener(null);
        this.mineInfoView = null;
        this.safeInfoView.setOnClickListener(null);
        this.safeInfoView = null;
        this.checkUpdateView.setOnClickListener(null);
        this.checkUpdateView = null;
    }
}
