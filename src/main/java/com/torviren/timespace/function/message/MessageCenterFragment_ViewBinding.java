/*
 * Implements ButterKnife's Unbinder for MessageCenterFragment: the constructor finds the four
 * bound views in the inflated layout and assigns them to the fragment's fields, and unbind sets
 * them back to null.
 */
package com.torviren.timespace.function.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageCenterFragment_ViewBinding implements Unbinder {
    private MessageCenterFragment target;

    @UiThread
    public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or its view has another type, so a
        // layout without these ids fails at bind time.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.topview = null;
            target.recyclerView = null;
            target.refreshLayout = null;
            target.stateLayout = null;
        }
    }
}
