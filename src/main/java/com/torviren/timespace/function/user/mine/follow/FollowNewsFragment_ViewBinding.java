/*
 * Binds FollowNewsFragment's three @BindView fields to views of the inflated layout and clears
 * them again. The constructor looks up each id in source as a required view of the field's type.
 * unbind drops its target reference before nulling the fields, so a second call throws instead of
 * running twice.
 */
package com.torviren.timespace.function.user.mine.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateLayout;

public class FollowNewsFragment_ViewBinding implements Unbinder {
    private FollowNewsFragment target;

    @UiThread
    public FollowNewsFragment_ViewBinding(FollowNewsFragment target, View source) {
        this.target = target;

        // Required lookup: it fails with an exception naming the field if the id is missing or the
        // view has another type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowNewsFragment target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.refreshLayout = null;
        target.stateLayout = null;
    }
}
