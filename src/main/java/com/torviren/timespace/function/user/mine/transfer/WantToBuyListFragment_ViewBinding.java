/*
 * Binds WantToBuyListFragment's top bar and RecyclerView from a source view on the UI thread, and
 * unbind sets them back to null. No listeners are attached, so unbind only clears fields and the
 * target.
 */
package com.torviren.timespace.function.user.mine.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class WantToBuyListFragment_ViewBinding implements Unbinder {
    private WantToBuyListFragment target;


    @UiThread
    public WantToBuyListFragment_ViewBinding(final WantToBuyListFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // If recycleView is missing or is not a RecyclerView, this throws IllegalStateException
        // naming the field.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WantToBuyListFragment target = this.target;
        // Clearing target marks the binding as released, so a repeat unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topview = null;
        target.recycleView = null;


    }
}
