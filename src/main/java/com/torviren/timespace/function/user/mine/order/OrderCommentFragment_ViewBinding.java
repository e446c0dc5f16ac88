/*
 * Connects OrderCommentFragment's four view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls the same four fields and drops the fragment reference, and it may run only once per
 * binding.
 */
package com.torviren.timespace.function.user.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class OrderCommentFragment_ViewBinding implements Unbinder {
    private OrderCommentFragment fragment;

    @UiThread
    public OrderCommentFragment_ViewBinding(OrderCommentFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so the layout must hold all four ids.
        fragment.topview = Utils.findRequiredViewAsType(view, R.id.topview, "field 'topview'", ImmersionTopView.class);
        fragment.etInput = Utils.findRequiredViewAsType(view, R.id.etInput, "field 'etInput'", EditText.class);
        fragment.btnCommit = Utils.findRequiredViewAsType(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommentFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind call ends here, because the first call nulled the reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.topview = null;
        fragment.etInput = null;
        fragment.btnCommit = null;
        fragment.recyclerView = null;
    }
}
