/*
 * Binds the top bar and four text views of the single-card screen onto a MineBankCardFragment's
 * fields, then clears them. The constructor finds each id under the root view with
 * Utils.findRequiredViewAsType, which throws on a missing or mistyped view. unbind nulls every
 * bound field and drops the fragment reference.
 */
package com.torviren.timespace.function.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class MineBankCardFragment_ViewBinding implements Unbinder {

    private MineBankCardFragment target;

    @UiThread
    public MineBankCardFragment_ViewBinding(MineBankCardFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field \'topview\'", ImmersionTopView.class);

        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field \'tvRealName\'", TextView.class);

        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field \'tvIdCard\'", TextView.class);

        target.etBankCard = Utils.findRequiredViewAsType(source, R.id.etBankCard, "field \'etBankCard\'", TextView.class);

        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field \'tvBank\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineBankCardFragment target = this.target;
        // The reference is already null after one unbind, so a repeated call fails fast with an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;

        target.tvRealName = null;

        target.tvIdCard = null;

        target.etBankCard = null;

        target.tvBank = null;
    }
}
