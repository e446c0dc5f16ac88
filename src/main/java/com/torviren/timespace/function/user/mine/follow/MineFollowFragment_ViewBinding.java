/*
 * Binds MineFollowFragment's topview and viewpager as required, typed views of the inflated
 * layout, and nulls them on unbind; tabLayout is not part of it. unbind clears its target
 * reference first, so a second call throws.
 */
package com.torviren.timespace.function.user.mine.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineFollowFragment_ViewBinding implements Unbinder {
    private MineFollowFragment target;

    @UiThread
    public MineFollowFragment_ViewBinding(MineFollowFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind hits the null check above.
        this.target = null;

        target.topview = null;
        target.viewpager = null;
    }
}
