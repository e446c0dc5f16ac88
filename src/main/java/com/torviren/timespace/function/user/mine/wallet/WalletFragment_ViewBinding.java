/*
 * Connects a WalletFragment to its inflated view. The constructor looks up each required view by
 * id and assigns it to the fragment's matching field. It gives each of the six clickable labels a
 * debouncing listener that forwards to onViewClicked. The binding keeps its own reference to each
 * of those six views, so unbind can still detach the listeners after clearing the fragment's
 * fields. A binding can be unbound only once; a second unbind throws IllegalStateException because
 * target is already null.
 */
package com.torviren.timespace.function.user.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class WalletFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private WalletFragment target;

    /**
     * These six views are held apart from the fragment's fields because unbind nulls those fields
     * first and still needs the views to remove their listeners.
     */
    private View tvRechargeView;
    private View tvWithdrawalsView;
    private View tvBankCardView;
    private View tvCouponView;
    private View tvExchangeHistoryView;
    private View tvMoneyHistoryView;

    @UiThread
    public WalletFragment_ViewBinding(final WalletFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is absent from the layout or the
        // view has another type, and the quoted description names the field in that error.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        // This view backs both a field and the click method, so the description mentions both; the
        // same look-up, cast, store and listen sequence repeats for each clickable label.
        view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        tvRechargeView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap does not run
        // onViewClicked twice and start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWithdrawals, "field 'tvWithdrawals' and method 'onViewClicked'");
        target.tvWithdrawals = Utils.castView(view, R.id.tvWithdrawals, "field 'tvWithdrawals'", TextView.class);
        tvWithdrawalsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBankCard, "field 'tvBankCard' and method 'onViewClicked'");
        target.tvBankCard = Utils.castView(view, R.id.tvBankCard, "field 'tvBankCard'", TextView.class);
        tvBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExchangeHistory, "field 'tvExchangeHistory' and method 'onViewClicked'");
        target.tvExchangeHistory = Utils.castView(view, R.id.tvExchangeHistory, "field 'tvExchangeHistory'", TextView.class);
        tvExchangeHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMoneyHistory, "field 'tvMoneyHistory' and method 'onViewClicked'");
        target.tvMoneyHistory = Utils.castView(view, R.id.tvMoneyHistory, "field 'tvMoneyHistory'", TextView.class);
        tvMoneyHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletFragment target = this.target;
        // The local copy is taken before the field is cleared, so the rest of the method still
        // reaches the fragment after this.target becomes null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.tvLabel = null;
        target.tvMoney = null;
        target.tvRecharge = null;
        target.tvWithdrawals = null;
        target.tvBankCard = null;
        target.tvCoupon = null;
        target.tvExchangeHistory = null;
        target.tvMoneyHistory = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable.
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
        tvWithdrawalsView.setOnClickListener(null);
        tvWithdrawalsView = null;
        tvBankCardView.setOnClickListener(null);
        tvBankCardView = null;
        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
        tvExchangeHistoryView.setOnClickListener(null);
        tvExchangeHistoryView = null;
        tvMoneyHistoryView.setOnClickListener(null);
        tvMoneyHistoryView = null;
    }
}
