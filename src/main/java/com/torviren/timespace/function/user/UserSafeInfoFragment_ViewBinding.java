/*
 * Binds UserSafeInfoFragment's title bar and its three ViewStub placeholders from the inflated
 * layout, and clears them in unbind, which may run only once. No listeners are set here; the
 * fragment inflates and wires the stubs' contents itself.
 */
package com.torviren.timespace.function.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class UserSafeInfoFragment_ViewBinding implements Unbinder {
    private UserSafeInfoFragment target;

    @UiThread
    public UserSafeInfoFragment_ViewBinding(UserSafeInfoFragment target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        // The lookups cast to ViewStub, so these ids must still refer to uninflated stubs when
        // binding happens right after inflation.
        target.vsBindPhone = Utils.findRequiredViewAsType(source, R.id.vsBindPhone, "field 'vsBindPhone'", ViewStub.class);
        target.vsRealInfo = Utils.findRequiredViewAsType(source, R.id.vsRealInfo, "field 'vsRealInfo'", ViewStub.class);
        target.vsPayPwd = Utils.findRequiredViewAsType(source, R.id.vsPayPwd, "field 'vsPayPwd'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSafeInfoFragment target = this.target;
        // A null target means unbind already ran; the fragment calls this from onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.vsBindPhone = null;
        target.vsRealInfo = null;
        target.vsPayPwd = null;
    }
}
