/*
 * Connects VideoListFragment's recycle field to its RecyclerView in the layout and clears it in
 * unbind. The lookup fails when that view is missing or is not a RecyclerView.
 */
package com.torviren.timespace.function.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    @UiThread
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoListFragment target = this.target;
        // Clearing target below makes any later unbind call stop here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
    }
}
