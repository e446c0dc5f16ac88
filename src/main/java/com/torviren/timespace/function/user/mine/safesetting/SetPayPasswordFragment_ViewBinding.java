/*
 * Binds the top bar, both password inputs and the commit button of SetPayPasswordFragment to its
 * fields by view id, and nulls them on unbind. ButterKnife.bind creates an instance in
 * onCreateView, and the fragment unbinds it in onDestroyView.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;

public class SetPayPasswordFragment_ViewBinding implements Unbinder {
    private SetPayPasswordFragment target;

    @UiThread
    public SetPayPasswordFragment_ViewBinding(SetPayPasswordFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // vetPwd and vetPwdAgain are bound separately because commitPassword reads and compares
        // both entries.
        target.vetPwd = Utils.findRequiredViewAsType(source, R.id.vetPwd, "field 'vetPwd'", VerityEditText.class);
        target.vetPwdAgain = Utils.findRequiredViewAsType(source, R.id.vetPwdAgain, "field 'vetPwdAgain'", VerityEditText.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPayPasswordFragment target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.vetPwd = null;
        target.vetPwdAgain = null;
        target.btnCommit = null;
    }
}
