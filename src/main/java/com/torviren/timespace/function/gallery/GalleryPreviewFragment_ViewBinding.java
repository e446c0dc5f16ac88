/*
 * Stores the pager found under R.id.vp in the preview fragment's field, and on unbind nulls that
 * field and drops the fragment reference.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.torviren.timespace.R;

public class GalleryPreviewFragment_ViewBinding implements Unbinder {
    private GalleryPreviewFragment target;

    @UiThread
    public GalleryPreviewFragment_ViewBinding(GalleryPreviewFragment target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", PreviewViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryPreviewFragment target = this.target;
        // target is nulled on the first unbind, so a repeated call fails here rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
    }
}
