/*
 * Binds WithdrawFragment's annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again. ButterKnife.bind builds an instance, which sets every field in
 * the constructor. The fragment calls unbind from onDestroyView; it nulls the same fields and may
 * be called only once.
 */
package com.torviren.timespace.function.user.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigman.wmzx.customcardview.library.CardView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.EnableButton;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;

/**
 * The returned Unbinder is the instance the fragment stores in its unbinder field.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also marks whether the bindings were already
     * cleared.
     */
    private WithdrawFragment target;

    @UiThread
    public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
        this.target = target;

        target.ivBank = Utils.findRequiredViewAsType(source, R.id.ivBank, "field 'ivBank'", ImageView.class);
        target.ivBgLogo = Utils.findRequiredViewAsType(source, R.id.ivBgLogo, "field 'ivBgLogo'", ImageView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
        target.cardBankCard = Utils.findRequiredViewAsType(source, R.id.cardBankCard, "field 'cardBankCard'", CardView.class);
        // lineRate is a plain View field, so no type check is needed.
        target.lineRate = Utils.findRequiredView(source, R.id.lineRate, "field 'lineRate'");
        target.cardMoney = Utils.findRequiredViewAsType(source, R.id.cardMoney, "field 'cardMoney'", CardView.class);
        target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.tvTimeHint, "field 'tvTimeHint'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tvBankCardNo, "field 'tvBankCardNo'", TextView.class);
        target.tvAddBankCard = Utils.findRequiredViewAsType(source, R.id.tvAddBankCard, "field 'tvAddBankCard'", TextView.class);
        target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rlBankCard, "field 'rlBankCard'", RelativeLayout.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
        target.tvRateHint = Utils.findRequiredViewAsType(source, R.id.tvRateHint, "field 'tvRateHint'", TextView.class);
        target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", LinearLayout.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", EnableButton.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        WithdrawFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of running twice.
        this.target = null;

        // Drops the references to every view so the fragment does not hold the destroyed view
        // hierarchy.
        target.ivBank = null;
        target.ivBgLogo = null;
        target.tvCardType = null;
        target.cardBankCard = null;
        target.lineRate = null;
        target.cardMoney = null;
        target.tvTimeHint = null;
        target.tvAdd = null;
        target.topview = null;
        target.tvBankName = null;
        target.tvBankCardNo = null;
        target.tvAddBankCard = null;
        target.rlBankCard = null;
        target.etMoney = null;
        target.tvAll = null;
        target.tvRateHint = null;
        target.llMoney = null;
        target.btnCommit = null;
        target.stateLayout = null;
    }
}
