/*
 * Connects ScheduleAlbumListFragment's four view fields to views inside the inflated
 * custom_recycler layout and sets them back to null on unbind. ButterKnife.bind creates it in
 * onCreateView, and onDestroyView releases it.
 */
package com.torviren.timespace.function.schedule.album;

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

/**
 * 行程专辑列表页
 */

public class ScheduleAlbumListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, so this object stops referring to the fragment.
     */
    private ScheduleAlbumListFragment target;

    @UiThread
    public ScheduleAlbumListFragment_ViewBinding(ScheduleAlbumListFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is of another class, so
        // custom_recycler must provide all four views.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleAlbumListFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.stateLayout = null;
    }
}
