/*
 * Binding class that ButterKnife.bind creates for SchedulePayFragment. The constructor resolves
 * each annotated view from the inflated layout into the fragment's package-private field, and
 * unbind returns those fields to null. Every lookup is required, so the layout must contain all
 * eleven ids with matching view types, including the three row containers. The fragment calls
 * unbind from its onDestroyView.
 */
package com.torviren.timespace.function.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SchedulePayFragment_ViewBinding implements Unbinder {
    private SchedulePayFragment target;

    @UiThread
    public SchedulePayFragment_ViewBinding(SchedulePayFragment target, View source) {
        // target is kept so that unbind can reach the same fragment later.
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.rlProductName = Utils.findRequiredViewAsType(source, R.id.rlProductName, "field 'rlProductName'", RelativeLayout.class);
        target.tvPrepay = Utils.findRequiredViewAsType(source, R.id.tvPrepay, "field 'tvPrepay'", TextView.class);
        target.rlPrepay = Utils.findRequiredViewAsType(source, R.id.rlPrepay, "field 'rlPrepay'", RelativeLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rlTotal, "field 'rlTotal'", RelativeLayout.class);
        target.ccbProtocol = Utils.findRequiredViewAsType(source, R.id.ccbProtocol, "field 'ccbProtocol'", CustomCheckBox.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
        // tvPayLabel has to be bound here because the fragment changes its text for the
        // remaining-share payment.
        target.tvPayLabel = Utils.findRequiredViewAsType(source, R.id.tvPayLabel, "field 'tvPayLabel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchedulePayFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target. The fragment calls it
        // once in each onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree while the
        // fragment instance itself lives on.
        target.topview = null;
        target.tvProductName = null;
        target.rlProductName = null;
        target.tvPrepay = null;
        target.rlPrepay = null;
        target.tvTotal = null;
        target.rlTotal = null;
        target.ccbProtocol = null;
        target.tvProtocol = null;
        target.confirm = null;
        target.tvPayLabel = null;
    }
}
