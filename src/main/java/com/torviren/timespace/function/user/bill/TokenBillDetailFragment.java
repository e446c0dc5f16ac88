/*
 * Shows the detail of one bill, identified by the trade number and trade type that newInstance
 * stores in the fragment arguments. Once the views are bound, onViewCreated sets up a
 * MultiTypeAdapter over billItems and asks the presenter to load that trade. The presenter is
 * assigned by the binder in TokenBillDetailPresenterProvider. It answers through the DetailView
 * callbacks: updateDate fills the list, price and hint, while showDetailError and showDetailEmpty
 * pass the outcome to the state layout.
 */
package com.torviren.timespace.function.user.bill;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.billdetail.BillDetailBinder;
import com.torviren.timespace.common.view.billdetail.BillDetailItem;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.presenter.account.DetailView;
import com.torviren.timespace.presenter.account.TokenBillDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TokenBillDetailFragment extends BaseAppFragment implements DetailView {

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.lltop)
    LinearLayout lltop;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPriceHint)
    TextView tvPriceHint;
    Unbinder unbinder;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Shared with the adapter built in onViewCreated. updateDate edits this same list in place, so
     * the adapter sees the new rows without being replaced. It is created in the constructor so it
     * exists before any view does.
     */
    private List<Object> billItems;
    TokenBillDetailPresenter presenter;

    public static TokenBillDetailFragment newInstance(String tradeNo, String tradeType) {
        TokenBillDetailFragment fragment = new TokenBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tradeNo", tradeNo);
        bundle.putString("tradeType", tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public TokenBillDetailFragment() {
        billItems = new ArrayList<>();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_token_bill_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("账单详情");
        topview.setBackIconEnable(getActivity());
        Bundle bundle = getArguments();
        // Without arguments there is no trade number to load, so the host activity is closed and
        // no adapter or request is set up.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // 列表
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(billItems);
        // Only BillDetailItem has a binder, so the rows passed to updateDate are expected to be of
        // that type.
        multiTypeAdapter.register(BillDetailItem.class, new BillDetailBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(multiTypeAdapter);
        stateLayout.onStateAction();
        String tradeType = bundle.getString("tradeType");
        presenter.loadBillDetail(bundle.getString("tradeNo"), tradeType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six bound view fields through TokenBillDetailFragment_ViewBinding. They stay
        // null until the view is created and bound again.
        unbinder.unbind();
    }

    @Override
    public void showDetailError(String msg) {
        stateLayout.showError(msg);
    }

    @Override
    public void updateDate(String title, String tradeType, String priceStr, List priceImpl) {
        stateLayout.hide();
        // Replaces the contents rather than the list itself, because the adapter keeps a reference
        // to billItems, then redraws every row.
        billItems.clear();
        billItems.addAll(priceImpl);
        recyclerView.getAdapter().notifyDataSetChanged();
        tvPrice.setText(priceStr);
        // The constant is on the left, so a null tradeType falls through to the hidden case. Trade
        // type "501" shows a hint that the price includes a miner fee, "103" a hint that it
        // includes a service fee, and any other value hides the hint.
        if ("501".equals(tradeType)) {
            tvPriceHint.setVisibility(View.VISIBLE);
            tvPriceHint.setText("含矿工费");
        } else if ("103".equals(tradeType)) {
            tvPriceHint.setVisibility(View.VISIBLE);
            tvPriceHint.setText("包含服务费");
        } else {
            tvPriceHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetailEmpty() {
        stateLayout.showEmpty();
    }
}
