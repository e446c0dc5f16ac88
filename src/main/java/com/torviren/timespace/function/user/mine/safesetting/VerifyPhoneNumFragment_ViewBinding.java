/*
 * Binds the top bar, phone label, code input, label, obtain link and verify button of
 * VerifyPhoneNumFragment to its fields by id, and nulls them on unbind. Listeners are set by the
 * fragment itself, so unbind has none to remove. ButterKnife.bind creates an instance when the
 * fragment's view is inflated.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class VerifyPhoneNumFragment_ViewBinding implements Unbinder {
    private VerifyPhoneNumFragment target;

    @UiThread
    public VerifyPhoneNumFragment_ViewBinding(VerifyPhoneNumFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        // The code input is bound as a plain EditText; the fragment reads its text when the verify
        // button is clicked.
        target.vetVerityCode = Utils.findRequiredViewAsType(source, R.id.vetVerityCode, "field 'vetVerityCode'", EditText.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        // The obtain link is bound as a TextView, because the fragment changes its text, color and
        // clickability during the countdown.
        target.tvObtain = Utils.findRequiredViewAsType(source, R.id.tvObtain, "field 'tvObtain'", TextView.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPhoneNumFragment target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.tvPhoneNum = null;
        target.vetVerityCode = null;
        target.tvLabel = null;
        target.tvObtain = null;
        target.btnVerify = null;
    }
}
