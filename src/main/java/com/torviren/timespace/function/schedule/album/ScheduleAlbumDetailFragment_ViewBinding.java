/*
 * Connects ScheduleAlbumDetailFragment's five view fields to views in the inflated layout and
 * later sets them back to null. ButterKnife.bind in the fragment creates it, and onDestroyView
 * calls unbind.
 */
package com.torviren.timespace.function.schedule.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

/**
 * 主题专辑详情
 */

public class ScheduleAlbumDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ScheduleAlbumDetailFragment target;

    @UiThread
    public ScheduleAlbumDetailFragment_ViewBinding(ScheduleAlbumDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another class, so
        // the layout must hold all five ids with these types.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleAlbumDetailFragment target = this.target;
        // A second unbind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.recyclerView = null;
        target.stateLayout = null;
        target.topview = null;
        target.scroll = null;
    }
}
