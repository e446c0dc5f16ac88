/*
 * Fills the picture preview fragment's top bar, pager and position label fields from an inflated
 * view tree, and on unbind nulls the same three fields.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class PicturePreviewFragment_ViewBinding implements Unbinder {
    private PicturePreviewFragment target;

    @UiThread
    public PicturePreviewFragment_ViewBinding(PicturePreviewFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is absent or has another
        // type, so a layout without these ids cannot be bound.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'rvPhoto'", ViewPager.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicturePreviewFragment target = this.target;
        // Guards against a second unbind after target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.rvPhoto = null;
        target.tvPosition = null;
    }
}
