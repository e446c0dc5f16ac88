/*
 * Shows the user's stock transaction records in a list that supports pull-to-refresh and
 * load-more, with paging handled by StockTransactionListPresenter. The fragment implements
 * StockTransactionListView: it asks the presenter to refresh or load more, and the presenter calls
 * back with replaceContents, appendContents, showEmpty, showNoMore or showError. Setup runs in
 * initData, an override of the base fragment's hook, rather than in onViewCreated. Every callback
 * that ends a request stops the refresh and load-more spinners before changing the state layout.
 */
package com.torviren.timespace.function.stock.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.stock.order.transaction.StockTransactionListPresenter;
import com.torviren.timespace.function.stock.order.transaction.StockTransactionListView;
import com.torviren.timespace.model.bean.StockDetailListResp;

import java.util.ArrayList;
import java.util.List;

public class StockTransactionOrderFragment extends BaseMvpFragment implements StockTransactionListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * The fragment routes every load request through this presenter.
     */
    StockTransactionListPresenter presenter;
    Unbinder unbinder;

    /**
     * The adapter renders this list, so the view callbacks change it in place and then notify the
     * adapter.
     */
    private List<StockDetailListResp.ContentBean> contents = new ArrayList<>();
    private BaseAdapter2<StockDetailListResp.ContentBean> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_transation_for_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

        super.initData();
        adapter = new BaseAdapter2<StockDetailListResp.ContentBean>(getContext(), contents, R.layout.item_stock_depute_for_order) {

            @Override
            public void convert(BaseViewHolder holder, StockDetailListResp.ContentBean stockTransactionEntity) {
                // The short date is the text before the first space of createDate; "A B" shows
                // "A", and a value with no space shows in full.
                holder.setText(R.id.tvSimpleTime, stockTransactionEntity.getCreateDate().split("[ ]")[0]);
                holder.setText(R.id.tvName, stockTransactionEntity.getStockName() + "股票" + "(" + stockTransactionEntity.getStockCode() + ")");
                // A saleStatus of 1 shows the buy label and buyNumber. Any other value shows the
                // sell label and saleNumber.
                if (stockTransactionEntity.getSaleStatus() == 1) {
                    holder.setText(R.id.tvNumberLabel, "买入股数:");
                    holder.setText(R.id.tvNumber, stockTransactionEntity.getBuyNumber() + "股");
                } else {
                    holder.setText(R.id.tvNumberLabel, "卖出股数:");
                    holder.setText(R.id.tvNumber, stockTransactionEntity.getSaleNumber() + "股");
                }
                holder.setText(R.id.tvPrice, stockTransactionEntity.getCjMoney() + "元");
                holder.setText(R.id.tvTime, stockTransactionEntity.getCreateDate());
                holder.setText(R.id.tvOrderId, stockTransactionEntity.getTradeNo());
                // The pay view in the shared item layout is always hidden in this list.
                holder.setVisible(R.id.tvPay, false);

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh, load-more, the retry button and the first load all pass the
                // same arguments ("", "", false) to the presenter.
                presenter.refresh("", "", false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenter.loadMore("", "", false);
            }
        });

        // Refresh按钮
        stateLayout.setOnRefreshClickListener(v -> {
            // The retry button and the first load both call onStateAction before asking the
            // presenter to refresh.
            stateLayout.onStateAction();
            presenter.refresh("", "", false);
        });
        stateLayout.onStateAction();
        presenter.refresh("", "", false);

    }

    @Override
    public void replaceContents(List<StockDetailListResp.ContentBean> list) {
        contents.clear();
        // Replacing is a clear followed by an append, so a refresh also stops both spinners and
        // hides the state layout.
        appendContents(list);
    }

    @Override
    public void appendContents(List<StockDetailListResp.ContentBean> list) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.hide();
        // Rows are added to the end, so load-more results follow the rows already shown.
        contents.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // The current rows are left as they are; only the empty view is shown over them.
        stateLayout.showEmpty();
    }

    @Override
    public void showNoMore() {
        // Only ends load-more in its no-more state. The contents and the state layout are left
        // unchanged.
        refreshLayout.finishLoadmoreByEmpty();

    }

    @Override
    public void showError(String message) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // The rows already shown are kept, and the message is passed to the state layout's error
        // view.
        stateLayout.showError(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
