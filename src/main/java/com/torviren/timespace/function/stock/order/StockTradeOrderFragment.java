/*
 * Shows the user's stock holdings in a pull-to-refresh list and opens a trade dialog when a row is
 * tapped. Every load goes through loadTrades, which fetches the whole list from StockTradeModel
 * and copies it into the `contents` list that the adapter renders. The first load starts in
 * onViewCreated. Later loads come from pull-to-refresh, the state layout's retry button and
 * closing the trade dialog. All of them end by updating the state layout to hidden, empty or
 * error.
 */
package com.torviren.timespace.function.stock.order;

import dialog.base.DialogHelper;
import timber.log.Timber;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.stock.detail.exchange.ExchangeDialog;
import com.torviren.timespace.model.StockTradeModel;
import com.torviren.timespace.model.bean.StockTradeResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StockTradeOrderFragment extends BaseMvpFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Each loadTrades call makes a new getStockTrades request on this model; the list is not
     * paged.
     */
    StockTradeModel model = new StockTradeModel();

    private BaseAdapter2<StockTradeResp.ContentBean> adapter;
    /**
     * The adapter is built over this same list object, so loads clear and refill it in place
     * rather than assigning a new list.
     */
    private List<StockTradeResp.ContentBean> contents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_trade_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBgColorRes(R.color.black_1c201f);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("持仓");
        topview.setTheme("_dark");
        adapter = new BaseAdapter2<StockTradeResp.ContentBean>(getContext(), contents, R.layout.item_stock_trade) {
            @Override
            public void convert(BaseViewHolder holder, final StockTradeResp.ContentBean stockTradeEntivity) {
                // The profit cell is the current price minus the cost price, times the share
                // count, with 2 passed as the helper's last argument: price_cur 12.50, price 10.00
                // and number 200 give 2.50 × 200 = 500.
                holder.setText(R.id.tvName, stockTradeEntivity.getStock_name());
                //盈亏金额 = ( 现价 - 成本价 ) * 股数

                holder.setText(R.id.tvProfitLoss, BigDecimalUtils.multiplyToString(BigDecimalUtils.subtractToString(String.valueOf(stockTradeEntivity.getPrice_cur()), String.valueOf(stockTradeEntivity.getPrice())), String.valueOf(stockTradeEntivity.getNumber()), 2));
                // Shows the share count and en_number as "number/en_number", then the cost and
                // current price as "price/price_cur".
                holder.setText(R.id.tvNumber, String.valueOf(stockTradeEntivity.getNumber()) + "/" + String.valueOf(stockTradeEntivity.getEn_number()));
                holder.setText(R.id.tvCostPrice, stockTradeEntivity.getPrice() + "/" + stockTradeEntivity.getPrice_cur());

                // The tapped row passes its own code, name, previous-day price as a string,
                // current price and en_number to the dialog.
                holder.getItemView().setOnClickListener(v -> {
                    showExchangeDialog(stockTradeEntivity.getStock_code(), stockTradeEntivity.getStock_name(), String.valueOf(stockTradeEntivity.getPrice_ysday()),stockTradeEntivity.getPrice_cur(),stockTradeEntivity.getEn_number()
                    );
                });
            }
        };
        recycleView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.draw_divider_alpha));
        recycleView.addItemDecoration(divider);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads the whole list; there is no load-more path here.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadTrades();
            }
        });

        // The retry button first calls the state layout's onStateAction, then reloads.
        stateLayout.setOnRefreshClickListener(v -> {
            stateLayout.onStateAction();
            loadTrades();
        });
        // The first load uses the same onStateAction-then-load sequence as the retry button.
        stateLayout.onStateAction();
        loadTrades();

    }

    private void showExchangeDialog(String stock_code, String stock_name, String price_ysday, String price_cur, int en_number) {
        // The final false is passed to ExchangeDialog as is. Its dismiss listener reloads the
        // holdings when the dialog closes.
        ExchangeDialog dialog = new ExchangeDialog(getContext(),stock_code,stock_name,price_ysday,price_cur,en_number,false);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();

    }

    /**
     * Reloads after any dismissal of the trade dialog, so a trade made in it shows up in the list.
     */
    DialogHelper.OnDismissListener dismissListener = new DialogHelper.OnDismissListener() {
        @Override
        public void onDismiss() {
            loadTrades();
        }
    };

    /**
     * Each call subscribes afresh and hands its Disposable to addDisposable in the base fragment.
     * Calls do not cancel one another.
     */
    private void loadTrades() {

        model.getStockTrades(new Observer<StockTradeResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull StockTradeResp stockTradeResp) {
                // The refresh spinner is stopped first, so it ends whether the response succeeds
                // or fails.
                refreshLayout.finishRefreshing();
                if (stockTradeResp.isSuccess()) {
                    List<StockTradeResp.ContentBean> list = stockTradeResp.getContent();
                    // An empty list shows the empty view and a non-empty list hides the state
                    // layout. In both cases the contents are then replaced, so an empty result
                    // also clears the old rows.
                    if (list.size() == 0) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.hide();
                    }
                    contents.clear();
                    contents.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On an unsuccessful response the rows already shown stay in place and the
                    // server's status message is shown as the error.
                    stateLayout.showError(stockTradeResp.getStatusMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefreshing();
                // Only a ResponseThrowable changes the state layout, showing its message. Any
                // other error is only logged, and the layout keeps its current state.
                if (e instanceof ResponseThrowable) {
                    stateLayout.showError(((ResponseThrowable) e).message);
                }
                Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the superclass teardown and nulls topview, recycleView,
        // refreshLayout and stateLayout.
        unbinder.unbind();
    }

}
