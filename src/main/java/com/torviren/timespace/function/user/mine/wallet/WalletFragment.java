/*
 * Shows a wallet screen and routes taps on six action labels through one click handler.
 * onCreateView inflates the layout and binds the annotated fields through ButterKnife. It keeps
 * the returned Unbinder, which onDestroyView releases, so the fields are only usable between those
 * two callbacks. A recharge tap opens RechargeFragment through FragmentActivity, and a withdrawals
 * tap launches WithdrawFragment by class name through SimTaskFragmentActivity.
 */
package com.torviren.timespace.function.user.mine.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.SimTaskFragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.user.token.recharge.RechargeFragment;
import com.torviren.timespace.function.user.withdraw.WithdrawFragment;

@Deprecated
public class WalletFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvRecharge)
    TextView tvRecharge;
    @BindView(R.id.tvWithdrawals)
    TextView tvWithdrawals;
    @BindView(R.id.tvBankCard)
    TextView tvBankCard;
    @BindView(R.id.tvCoupon)
    TextView tvCoupon;
    @BindView(R.id.tvExchangeHistory)
    TextView tvExchangeHistory;
    @BindView(R.id.tvMoneyHistory)
    TextView tvMoneyHistory;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it nulls the bound view fields and
     * removes their click listeners.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_wallet, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_mine_wallet));
        // The back icon is wired to the hosting activity, which is attached by the time
        // onViewCreated runs.
        topview.setBackIconEnable(getActivity());
        topview.setIsTransparent(true);
        topview.setTheme("_dark");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here means onViewClicked can no longer be reached once the view hierarchy is
        // torn down, because the listeners are removed with the fields.
        unbinder.unbind();
    }

    @OnClick({
            R.id.tvRecharge,
            R.id.tvWithdrawals,
            R.id.tvBankCard,
            R.id.tvCoupon,
            R.id.tvExchangeHistory,
            R.id.tvMoneyHistory
    })
    public void onViewClicked(View view) {
        // All six labels share this handler, so the clicked view's id picks the destination.
        switch (view.getId()) {
            case R.id.tvRecharge:
                FragmentActivity.startFragment(RechargeFragment.newInstance("RC", 666));
                break;
            case R.id.tvWithdrawals:
                SimTaskFragmentActivity.launchTaskFragmentByName(getActivity(), WithdrawFragment.class.getName(), null, -1);
                break;
            case R.id.tvBankCard:
                break;
            case R.id.tvCoupon:
                break;
            case R.id.tvExchangeHistory:
                break;
            case R.id.tvMoneyHistory:
                break;
        }
    }
}
