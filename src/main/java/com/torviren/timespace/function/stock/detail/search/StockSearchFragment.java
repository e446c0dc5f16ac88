/*
 * Shows a dark-themed query menu with four entries, each of which opens an order list screen.
 * onCreateView inflates the layout and binds the views. onViewCreated styles the title bar, and
 * each tap starts the matching list screen inside a FragmentActivity. The Unbinder kept at binding
 * time is released in onDestroyView, so topview is usable only between those two callbacks.
 */
package com.torviren.timespace.function.stock.detail.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.exchange.CurDelegationFragment;
import com.torviren.timespace.function.exchange.HistoryDelegationFragment;

/**
 * Entry screen with four order queries. Each one opens the current entrustment list
 * (CurDelegationFragment) or the entrustment history (HistoryDelegationFragment) in a
 * FragmentActivity.
 */
public class StockSearchFragment extends BaseMvpFragment {
    /**
     * Title bar, assigned when binding runs in onCreateView and nulled by unbind in onDestroyView.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so it must have been
     * set by onCreateView first.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout parameters are not resolved against the
        // container; binding runs on this view before onViewCreated uses topview.
        View view = inflater.inflate(R.layout.fragment_stock_search, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("查询");
        // Gives the host activity to the title bar for its back icon.
        topview.setBackIconEnable(getActivity());
        topview.setBgColorRes(R.color.black_1f2020);
        topview.setTheme("_dark");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Only the current delegations have a list of their own; the transaction queries open the
     * history, which shows the dealt volume, price and money of each entrustment.
     */
    @OnClick({R.id.tvCurTransaction, R.id.tvCurDelegation, R.id.tvHisTransaction, R.id.tvHisDelegation})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id; any id outside the four cases falls to default and
        // does nothing.
        switch (view.getId()) {
            //当前成交
            case R.id.tvCurTransaction:
                // Each tap builds a new fragment with no arguments, so the current-transaction and
                // both history taps all open the same history list.
                FragmentActivity.startFragmentFromActivity(getActivity(), new HistoryDelegationFragment());
                break;
            //当前委托
            case R.id.tvCurDelegation:
                FragmentActivity.startFragmentFromActivity(getActivity(), new CurDelegationFragment());
                break;
            //历史成交
            case R.id.tvHisTransaction:
                FragmentActivity.startFragmentFromActivity(getActivity(), new HistoryDelegationFragment());
                break;
            //历史委托
            case R.id.tvHisDelegation:
                FragmentActivity.startFragmentFromActivity(getActivity(), new HistoryDelegationFragment());

                break;
            default:
                break;
        }
    }


}
