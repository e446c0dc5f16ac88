/*
 * Binds and clears the six views of ForgotPasswordFragment that carry @BindView. The constructor
 * looks up each view by id in the source layout and assigns it to the matching fragment field.
 * unbind nulls the same fields and detaches the target, and it may be called only once.
 */
package com.torviren.timespace.function.user.pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view is of another type; the
        // quoted text names the field in that error.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", ImageInputBox.class);
        target.inputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'inputVerify'", ImageInputBox.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
        target.inputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPwd'", ImageInputBox.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.inputAccount = null;
        target.inputVerify = null;
        target.btnVerify = null;
        target.inputPwd = null;
        target.btnCommit = null;
    }
}
