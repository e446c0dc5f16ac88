/*
 * Binds the three view fields of UploadingDialog by id from the inflated layout and clears them
 * again on unbind. Each lookup requires the view to exist with the given type; a missing or
 * mistyped view throws. The binding holds its target until unbind, and a second unbind throws
 * because the target is already gone.
 */
package com.torviren.timespace.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.torviren.timespace.R;

public class UploadingDialog_ViewBinding implements Unbinder {

    private UploadingDialog target;

    @UiThread
    public UploadingDialog_ViewBinding(UploadingDialog target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message when the lookup fails.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DonutProgress.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UploadingDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as used, so any later unbind call hits the
        // exception above.
        this.target = null;

        target.ivBg = null;
        target.progressBar = null;
        target.tvText = null;
    }
}
