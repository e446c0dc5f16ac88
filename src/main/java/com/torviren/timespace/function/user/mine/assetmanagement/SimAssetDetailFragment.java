/*
 * Shows a two-tab screen with a top bar, a MagicIndicator tab strip and a FrameLayout that holds
 * one of two child list fragments at a time. onViewCreated first reuses or creates the recharge
 * and withdrawals children. It then wires indicator clicks to showTab and opens on the recharge
 * tab. showTab hides both children, then shows the chosen one, adding it to the child fragment
 * manager on first use. Both fields must therefore be set before any tab callback fires.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * des: 用户的资金明细（充值提现）
 */
public class SimAssetDetailFragment extends BaseMvpFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so it is valid only while the view
     * exists.
     */
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.content)
    FrameLayout content;

    private WithdrawalsListFragment withdrawalsFragment;
    private RechargeListFragment rechargeFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_asset_detail, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("资金明细");
        topview.setBackIconEnable(getActivity());
        // Children already held by the child manager are reused; new instances are made only when
        // missing. The tab callbacks below act on these instances.
        withdrawalsFragment = null;
        rechargeFragment = null;
        // With the fields reset just above, an instance from an earlier view is kept only if the
        // child manager still holds it; otherwise a fresh one is made below.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof WithdrawalsListFragment) {
                withdrawalsFragment = (WithdrawalsListFragment) child;
            } else if (child instanceof RechargeListFragment) {
                rechargeFragment = (RechargeListFragment) child;
            }
        }
        if (withdrawalsFragment == null) {
            withdrawalsFragment = new WithdrawalsListFragment();
        }
        if (rechargeFragment == null) {
            rechargeFragment = new RechargeListFragment();
        }

        // The title order sets the tab positions: the first title is position 0, shown by showTab
        // as the recharge list, and the second is position 1, the withdrawals list.
        new IndicatorBuilder(getContext())
                .setTitles("充值", "提现")
                .setOnItemClickListener((position) -> {
                    showTab(position);
                })
                .setSelectedColor(R.color.blue_0094ff)
                .setNormalColor(R.color.app_custom_text_black)
                .setIndicatorColor(R.color.blue_0094ff)
                .build()
                .bind(indicator);

        // Opens on position 0. On a new view this adds the recharge child; when the child was
        // reused it is shown instead.
        showTab(0);
    }

    /**
     * Hiding both children first leaves at most one visible in R.id.content. For example, a switch
     * from 0 to 1 hides the recharge child, then adds the withdrawals child the first time or
     * shows it on later switches.
     */
    private void showTab(int pos) {
        Fragment fragment;
        switch (pos) {
            case 0:
                fragment = rechargeFragment;
                break;
            case 1:
                fragment = withdrawalsFragment;
                break;
            default:
                // Only the two indicator positions are valid; any other value throws.
                throw new UnsupportedOperationException();
        }
        hideAllFragments();
        if (fragment.isAdded()) {
            FragmentUtils.showFragment(fragment);
        } else {
            FragmentUtils.addFragment(getChildFragmentManager(), fragment, R.id.content);
        }
    }

    private void hideAllFragments() {
        // Only added children are hidden, since a child that was never added has nothing to hide.
        if (rechargeFragment.isAdded()) {
            FragmentUtils.hideFragment(rechargeFragment);
        }
        if (withdrawalsFragment.isAdded()) {
            FragmentUtils.hideFragment(withdrawalsFragment);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling it a second time throws in the binding.
        unbinder.unbind();
    }
}
