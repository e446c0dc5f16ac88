/*
 * Binds the top bar, tab strip and pager of MineOrderFragment to its fields by view id, and clears
 * those fields again on unbind. ButterKnife.bind creates an instance when the fragment's view is
 * inflated, and the fragment keeps it as its Unbinder.
 */
package com.torviren.timespace.function.user.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineOrderFragment_ViewBinding implements Unbinder {
    private MineOrderFragment target;

    @UiThread
    public MineOrderFragment_ViewBinding(MineOrderFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or has a different type; the quoted text
        // names the field in that error.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.viewTab = Utils.findRequiredViewAsType(source, R.id.viewTab, "field 'viewTab'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderFragment target = this.target;
        // Nulling target before clearing the fields makes a second unbind call fail this check
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.viewTab = null;
        target.viewpager = null;
    }
}
