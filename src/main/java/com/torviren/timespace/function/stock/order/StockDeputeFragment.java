/*
 * Shows open stock orders under a dark title bar and lets any row be withdrawn. onViewCreated
 * styles the title, builds the adapter over dataList, wires pull-to-refresh and starts the first
 * load. The presenter answers through showData, showEmpty or showError, each of which stops both
 * the refresh and load-more indicators before changing the StateLayout. Tapping a row opens a
 * withdrawal dialog whose confirm button sends that row's trade number to the presenter's
 * cancelDepute.
 */
package com.torviren.timespace.function.stock.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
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
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.ConfirmDialog;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.StockDeputeResp;

import java.util.ArrayList;
import java.util.List;

public class StockDeputeFragment extends BaseMvpFragment implements StockDeputeView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Wraps dataList itself, so showData refills that list rather than replacing it.
     */
    private BaseAdapter2<StockDeputeResp.ContentBean> adapter;
    private List<StockDeputeResp.ContentBean> dataList = new ArrayList<>();
    /**
     * Needed by onViewCreated, the refresh handler and the dialog; it must be assigned before
     * onViewCreated calls loadData.
     */
    StockDeputePresenter presenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_depute, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBgColorRes(R.color.black_1c201f);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_stock_withdrawals));
        topview.setTheme("_dark");

        adapter = new BaseAdapter2<StockDeputeResp.ContentBean>(getContext(), dataList, R.layout.item_stock_depute) {
            @Override
            public void convert(BaseViewHolder holder, StockDeputeResp.ContentBean o) {
                holder.setText(R.id.tvName, o.getStock_name() + " " + o.getStock_code());
                holder.setText(R.id.tvPrice, String.valueOf(o.getPrice()));
                holder.setText(R.id.tvNumber, String.valueOf(o.getOrder_number()));
                // The trade number decides buy or sell: one starting with "SO" is a sell, and
                // anything else is shown as a buy. The row click below uses the same test for
                // isSell.
                String prefix = o.getTrade_no();
                SpanUtils spanUtils = new SpanUtils();
                //委托卖出
                if (prefix.startsWith("SO")) {
                    holder.setText(R.id.tvMethod, getString(R.string.app_sale_out));
                    // The tag and the time are built as one spannable; only the sell tag gets the
                    // blue foreground colour.
                    spanUtils.append(" 卖 ").setForegroundColor(getResources().getColor(R.color.blue_77b0dc));

                } else {
                    holder.setText(R.id.tvMethod, "买入");
                    spanUtils.append(" 买 ");
                }
                spanUtils.setBackgroundColor(getResources().getColor(R.color.red_disable))
                        .append(" " + o.getCreate_date().split("[ ]")[1]);
                holder.setText(R.id.tvTime, spanUtils.create());
                holder.setText(R.id.tvAvgPrice, String.valueOf(o.getPrice_avg()));
                holder.setText(R.id.tvCjNumber, String.valueOf(o.getCj_number()));
                // Any non-zero dealt count marks the order as in progress; zero marks it as not
                // yet dealt.
                if (o.getCj_number() != 0) {
                    holder.setText(R.id.tvStatus, "成交中");
                } else {
                    holder.setText(R.id.tvStatus, "未成交");
                }
                // The whole row opens the withdrawal dialog, which is given order_money as the
                // price text.
                holder.getItemView().setOnClickListener(v -> {
                    showCancelDialog(o.getTrade_no(), prefix.startsWith("SO"), o.getStock_name(), o.getStock_code(), o.getOrder_number(), String.valueOf(o.getOrder_money()));
                });
            }
        };
        recycleView.setAdapter(adapter);
        // Vertical divider between rows, drawn with the app's own drawable.
        DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.draw_divider_alpha));
        recycleView.addItemDecoration(decor);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads without switching the state layout first; the result callbacks
        // stop the indicator.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                presenter.loadData();
            }
        });

        stateLayout.onStateAction();
        // First load, requested as soon as the view exists; results arrive through the three
        // callbacks below.
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showData(List<StockDeputeResp.ContentBean> contentList) {
        refreshLayout.finishRefreshing();
        // Both refresh and load-more are finished, so whichever gesture started the load stops
        // animating.
        refreshLayout.finishLoadmore();
        stateLayout.hide();
        // The list is cleared and refilled in place; an empty contentList leaves no rows while the
        // state layout stays hidden.
        dataList.clear();
        dataList.addAll(contentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.showEmpty();
    }

    @Override
    public void showError(String message) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.showError(message);
    }

    /**
     * 委托订单取消确认弹窗
     */
    private void showCancelDialog(String tradeNo, boolean isSell, String stockName, String stockCode, int number, String price) {
        // Builds the withdrawal confirmation from the row's values. isSell only picks the
        // operation label, and only the confirm button calls cancelDepute with tradeNo before
        // dismissing.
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
        // The dialog's window is widened to 310 dp, converted to pixels for the screen density.
        AlertDialog alertDialog = dialog.create();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = DensityUtils.dp2px(310.0F);
        alertDialog.getWindow().setAttributes(params);
    }

}
