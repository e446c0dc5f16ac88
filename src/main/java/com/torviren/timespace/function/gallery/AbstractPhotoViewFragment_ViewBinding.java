/*
 * Looks up the PhotoView and progress TextView in an inflated view tree and stores them in the
 * fragment's fields. unbind later nulls those fields and drops the fragment reference, so a
 * binding can be cleared exactly once.
 */
package com.torviren.timespace.function.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.torviren.timespace.R;

public class AbstractPhotoViewFragment_ViewBinding implements Unbinder {
    private AbstractPhotoViewFragment target;

    @UiThread
    public AbstractPhotoViewFragment_ViewBinding(AbstractPhotoViewFragment target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", PhotoView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbstractPhotoViewFragment target = this.target;
        // A second unbind finds the reference already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.tvProgress = null;
    }
}
