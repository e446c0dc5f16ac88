/*
 * Lists pending stock orders and lets each one be withdrawn. The presenter fetches the orders and
 * answers through showData, showEmpty or showError. Each of those ends any pull-to-refresh and
 * switches the StateLayout. showData refills dataList in place, so the adapter, which holds that
 * same list, redraws it. Loading starts in initViews and again on pull-to-refresh or a tap on the
 * state layout. A row's button builds a withdrawal dialog whose confirm button asks the presenter
 * to cancel that trade number.
 */
package com.torviren.timespace.function.stock.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.presenter.stock.StockDeputePresenter;
import com.torviren.timespace.presenter.stock.StockDeputeView;
import com.torviren.timespace.common.adapter.CommonAdapter;
import com.torviren.timespace.common.adapter.ViewHolder;
import com.torviren.timespace.common.dialog.ConfirmDialog;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtil;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.StockDeputeResp;

import java.util.ArrayList;
import java.util.List;

public class StockDeputeForOrderFragment extends BaseMvpFragment implements StockDeputeView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Used by initViews, both reload handlers and the dialog; it must be set before initViews
     * runs, since loadData is called there directly.
     */
    StockDeputePresenter presenter;
    Unbinder unbinder;

    /**
     * Built in initViews around dataList, so that list must be changed in place, never reassigned,
     * for notifyDataSetChanged to show new rows.
     */
    private CommonAdapter<StockDeputeResp.ContentBean> adapter;
    private List<StockDeputeResp.ContentBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_depute_for_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new CommonAdapter<StockDeputeResp.ContentBean>(getContext(), dataList,
                R.layout.item_stock_depute_for_order) {
            @Override
            public void convert(ViewHolder holder, StockDeputeResp.ContentBean o) {
                // Shows only the part of create_date before the first space, so a value "D T"
                // yields "D"; the full value goes to tvTime below.
                holder.setText(R.id.tvSimpleTime, o.getCreate_date().split("[ ]")[0]);
                holder.setText(R.id.tvName, o.getStock_name() + "股票(" + o.getStock_code() + ")");
                // Status 1 gets the buy label; every other status gets the sell label, and the
                // dialog below uses the same test for isSell.
                if (o.getStatus() == 1) {
                    holder.setText(R.id.tvNumberLabel, "委托买入股数:");
                } else {
                    holder.setText(R.id.tvNumberLabel, "委托卖出股数:");
                }
                holder.setText(R.id.tvNumber, o.getOrder_number() + "股");
                holder.setText(R.id.tvPrice, o.getOrder_money() + "元");
                holder.setText(R.id.tvTime, o.getCreate_date());
                holder.setText(R.id.tvOrderId, o.getTrade_no());
                // The listener captures this row's bean, and convert sets a fresh one each time a
                // holder is rebound to another item.
                holder.setOnClickListener(R.id.tvPay, v -> {
                    showCancelDialog(o.getTrade_no(), o.getStatus() != 1,
                            o.getStock_name(), o.getStock_code(), o.getOrder_number(), String.valueOf(o.getOrder_money()));
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh also switches to the loading state, so the list stays hidden until the
        // presenter calls back.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                stateLayout.showLoading();
                presenter.loadData();
            }
        });
        // A tap on the state layout repeats the same load as pull-to-refresh.
        stateLayout.setOnRefreshClickListener(v -> {
            stateLayout.showLoading();
            presenter.loadData();
        });

        stateLayout.showLoading();
        presenter.loadData();
    }

    /**
     * 委托订单取消确认弹窗
     */
    private void showCancelDialog(String tradeNo, boolean isSell, String stockName, String stockCode, int number, String price) {
        // Builds the withdrawal confirmation from the row's name, code, quantity and price. isSell
        // only picks the operation label. The confirm button alone calls cancelDepute with
        // tradeNo, and both buttons dismiss.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setIconRes(0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_exchange_detail, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvOperation = view.findViewById(R.id.tvOperation);
        TextView tvCode = view.findViewById(R.id.tvCode);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        if (isSell) {
            tvOperation.setText("操作：撤卖出单");
        } else {
            tvOperation.setText("操作：撤买入单");
        }
        tvName.setText("名称:" + stockName);
        tvCode.setText("代码:" + stockCode);
        tvNumber.setText("数量:" + number);
        tvPrice.setText("价格:￥" + price);
        dialog.setCustomView(view);
        dialog.setTitle(getResources().getString(R.string.app_stock_withdrawals));
        dialog.setPositiveClickListener(v -> {
            presenter.cancelDepute(tradeNo);
            dialog.dismiss();
        });
        dialog.setNegativeClickListener(v -> {
            dialog.dismiss();
        });
        // create builds the AlertDialog; its window width is then set to 310 dp, converted to
        // pixels for the screen density.
        AlertDialog alertDialog = dialog.create();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(310.0F);
        alertDialog.getWindow().setAttributes(params);
    }

    @Override
    public void showData(List<StockDeputeResp.ContentBean> contentList) {
        // Each callback first ends the refresh animation, so a pull-to-refresh stops whichever
        // result arrives.
        refreshLayout.finishRefreshing();
        stateLayout.showContent();
        // Clear then addAll keeps the list object the adapter holds; an empty contentList leaves
        // no rows while the content state is still shown.
        dataList.clear();
        dataList.addAll(contentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefreshing();
        stateLayout.showEmpty();
    }

    @Override
    public void showError(String message) {
        refreshLayout.finishRefreshing();
        stateLayout.showError(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the three bound view fields are null after this.
        unbinder.unbind();
    }
}
