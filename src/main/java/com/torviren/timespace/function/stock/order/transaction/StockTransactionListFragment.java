/*
 * Shows a scrollable list of stock records, either filled trades or placed orders depending on a
 * flag, for today or for a chosen date range. onCreateView reads the arguments set by newInstance
 * and sets the first range. onViewCreated then sets the title, column labels, date pickers and
 * adapter, and starts the first load. Loading goes through the presenter, which answers through
 * replaceItems, appendItems, showEmpty, showNoMore and showError; these fill dataList and stop the
 * refresh indicators, and the two date pickers rewrite startDate or endDate and reload.
 */
package com.torviren.timespace.function.stock.order.transaction;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.CalendarDialog;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.StockDetailListResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 功能：交易记录
 */
public class StockTransactionListFragment extends BaseMvpFragment implements StockTransactionListView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.rlStartTime)
    RelativeLayout rlStartTime;
    @BindView(R.id.rlEndTime)
    RelativeLayout rlEndTime;
    @BindView(R.id.llSelectTime)
    LinearLayout llSelectTime;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvLabel1)
    TextView tvLabel1;
    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.tvLabel3)
    TextView tvLabel3;
    @BindView(R.id.tvLabel4)
    TextView tvLabel4;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Receives refresh and loadMore requests with the current range and the delegation flag.
     */
    StockTransactionListPresenter presenter;

    private BaseAdapter2<StockDetailListResp.ContentBean> adapter;
    /**
     * Backing list handed to the adapter; the view callbacks clear or extend it and then notify
     * the adapter.
     */
    private List<StockDetailListResp.ContentBean> dataList = new ArrayList<>();
    /**
     * Number of days back used for the first start date; defaults to 1 when the argument is
     * absent.
     */
    private int defaultDays;
    /**
     * Both hold a date and a time separated by a space; the pickers write "yyyy-MM-dd 00:00:00"
     * for the start and "yyyy-MM-dd 23:59:59" for the end, so the end day is included in full.
     */
    private String startDate, endDate;
    /**
     * True for the history screen, with date pickers and dates in the time column; false for
     * today's screen, with clock times.
     */
    private boolean selectTimeEnable;
    /**
     * True lists orders, false lists filled trades; it picks the title, the column labels, the row
     * binder and is sent with every presenter request.
     */
    private boolean delegation;

    /**
     * The bundle keys must match the ones read back in onCreateView, or the defaults 1, false and
     * false apply there.
     */
    public static StockTransactionListFragment newInstance(int days,boolean selectTimeEnable,boolean delegation) {
        StockTransactionListFragment fragment = new StockTransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("defaultDays", days);
        bundle.putBoolean("mSelectTimeEnable", selectTimeEnable);
        bundle.putBoolean("is_delegation", delegation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_transaction_list, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Arguments are required; a fragment built without newInstance fails here.
        if (bundle == null) {
            throw new NullPointerException("请填写默认请求天数");
        }

        defaultDays = bundle.getInt("defaultDays", 1);
        selectTimeEnable = bundle.getBoolean("mSelectTimeEnable", false);
        delegation = bundle.getBoolean("is_delegation",false);

        // The range is set before onViewCreated, which shows its date parts and starts the first
        // load with it.
        endDate = DateUtils.getEndDateString(1);
        startDate = DateUtils.getStartDateString(defaultDays);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBgColorRes(R.color.black_1f2020);
        if (selectTimeEnable) {
            if(delegation){
                topview.setTitle("历史委托");
            }else {
                topview.setTitle("历史成交");
            }
            llSelectTime.setVisibility(View.VISIBLE);
            // Splitting on the space keeps only the date part, so the text views hold
            // "yyyy-MM-dd"; the pickers later append a time to these texts to compare dates.
            tvStartTime.setText(startDate.split("[ ]")[0]);
            tvEndTime.setText(endDate.split("[ ]")[0]);
        } else {
            if(delegation){
                topview.setTitle("当日委托");
            }else {
                topview.setTitle("当日成交");
            }
            llSelectTime.setVisibility(View.GONE);
        }
        topview.setBackIconEnable(getActivity());
        topview.setTheme("_dark");

        updateLabels();
        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap opens one dialog, not two.
        RxView.clicks(rlStartTime).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> pickStartDate());
        RxView.clicks(rlEndTime).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> pickEndDate());

        // Each row is bound by the order binder or the trade binder, chosen by the delegation flag
        // for the whole list.
        adapter = new BaseAdapter2<StockDetailListResp.ContentBean>(getContext(), dataList, R.layout.item_stock_transaction) {
            @Override
            public void convert(BaseViewHolder holder, StockDetailListResp.ContentBean bean) {
                if(delegation){
                    bindDelegationItem(holder,bean);
                }else {
                    bindTransactionItem( holder,  bean);
                }
            }
        };
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.draw_divider_alpha));
        recycleView.addItemDecoration(decoration);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }

            // Load more asks for the next page of the same range; the presenter answers with
            // appendItems or showNoMore.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenter.loadMore(startDate, endDate, delegation);
            }
        });
        // The retry action on the error or empty state runs onStateAction on the state layout and
        // then repeats the first-page load.
        stateLayout.setOnRefreshClickListener(v -> {
            stateLayout.onStateAction();
            loadData();
        });
        // The first load runs the same two steps as the retry action.
        stateLayout.onStateAction();
        loadData();
    }

    private void updateLabels(){
        if(delegation){
            tvLabel1.setText("委托时间");
            tvLabel2.setText("委托/均价");
            tvLabel3.setText("委托/成交");
            tvLabel4.setText("状态");
        }else {
            tvLabel1.setText("成交时间");
            tvLabel2.setText("成交价");
            tvLabel3.setText("成交量");
            tvLabel4.setText("成交额");
        }
    }

    /**
     * Fills one trade row: name and code, date or clock time, fill price and fill amount, then
     * side, quantity and colour.
     */
    private void bindTransactionItem(BaseViewHolder holder, StockDetailListResp.ContentBean bean) {
        StringBuilder title = new StringBuilder();
        title.append(bean.getStockName()).append(" ").append(bean.getStockCode());
        holder.setText(R.id.tvName, title.toString());
        // createDate must contain a space: history rows show the part before it, today's rows the
        // part after; with no space, index 1 is out of bounds.
        if (selectTimeEnable) {
            holder.setText(R.id.tvTime, bean.getCreateDate().split("[ ]")[0]);
        } else {
            holder.setText(R.id.tvTime, bean.getCreateDate().split("[ ]")[1]);
        }
        holder.setText(R.id.tvPrice, bean.getCjPrice());
        holder.setText(R.id.tvStatus, String.valueOf(bean.getCjMoney()));

        // saleStatus 1 is a buy in red with buyNumber as the quantity; every other value is shown
        // as a sell in green with saleNumber.
        if (bean.getSaleStatus() == 1) {
            holder.setText(R.id.tvFlag, "买");
            holder.setBackgroundResource(R.id.tvFlag, R.drawable.draw_red_stroke);
            holder.setText(R.id.tvTotalPrice, "买入");
            holder.setText(R.id.tvNumber, String.valueOf(bean.getBuyNumber()));
            setRowColor(holder, R.color.red);
        } else {
            holder.setText(R.id.tvFlag, "卖");
            holder.setBackgroundResource(R.id.tvFlag, R.drawable.draw_green_stroke);
            holder.setText(R.id.tvTotalPrice, "卖出");
            holder.setText(R.id.tvNumber, String.valueOf(bean.getSaleNumber()));
            setRowColor(holder, R.color.green);
        }
    }

    /**
     * Fills one order row; the price and quantity cells each hold two lines, matching the two-part
     * column labels from updateLabels.
     */
    private void bindDelegationItem(BaseViewHolder holder, StockDetailListResp.ContentBean bean) {
        StringBuilder title = new StringBuilder();
        title.append(bean.getStockName()).append(" ").append(bean.getStockCode());
        holder.setText(R.id.tvName, title.toString());
        if (selectTimeEnable) {
            holder.setText(R.id.tvTime, bean.getCreateDate().split("[ ]")[0]);
        } else {
            holder.setText(R.id.tvTime, bean.getCreateDate().split("[ ]")[1]);
        }
        // First line is the order price, second the average price, as the "委托/均价" label orders
        // them.
        holder.setText(R.id.tvPrice, bean.getPrice() + "\n" + bean.getAvgPrice());

        // Status 1 reads partly filled and 2 fully filled; any other value, including 0, reads
        // cancelled.
        if(bean.getStatus() == 1){
            holder.setText(R.id.tvStatus,"部分成交");
        }else if(bean.getStatus() == 2){
            holder.setText(R.id.tvStatus,"全部成交");
        }else {
            holder.setText(R.id.tvStatus,"已撤单");
        }

        if (bean.getSaleStatus() == 1) {
            holder.setText(R.id.tvFlag, "买");
            holder.setBackgroundResource(R.id.tvFlag, R.drawable.draw_red_stroke);
            // The status cell also gets the side's stroke background, which the trade row never
            // sets.
            holder.setBackgroundResource(R.id.tvStatus, R.drawable.draw_red_stroke);
            holder.setText(R.id.tvTotalPrice, "买入");
            // Order quantity above the filled quantity, for example orderNumber 500 and buyNumber
            // 200 show as "500" over "200".
            holder.setText(R.id.tvNumber, String.valueOf(bean.getOrderNumber()) + "\n" + String.valueOf(bean.getBuyNumber()));
            setRowColor(holder, R.color.red);
        } else {
            holder.setText(R.id.tvFlag, "卖");
            holder.setBackgroundResource(R.id.tvFlag, R.drawable.draw_green_stroke);
            holder.setBackgroundResource(R.id.tvStatus, R.drawable.draw_green_stroke);
            holder.setText(R.id.tvTotalPrice, "卖出");
            holder.setText(R.id.tvNumber, String.valueOf(bean.getOrderNumber()) + "\n" + String.valueOf(bean.getSaleNumber()));
            setRowColor(holder, R.color.green);
        }
    }

    /**
     * Every binder sets the colour of all seven text cells, so a recycled row never keeps the
     * colour of the side it last showed.
     */
    private void setRowColor(BaseViewHolder holder, @ColorRes int resId) {
        holder.setTextColorRes(R.id.tvName, resId);
        holder.setTextColorRes(R.id.tvTime, resId);
        holder.setTextColorRes(R.id.tvPrice, resId);
        holder.setTextColorRes(R.id.tvFlag, resId);
        holder.setTextColorRes(R.id.tvTotalPrice, resId);
        holder.setTextColorRes(R.id.tvNumber, resId);
        holder.setTextColorRes(R.id.tvStatus, resId);
    }

    /**
     * Always asks for the first page; the presenter replies with replaceItems, so a new range or a
     * pull to refresh replaces the list.
     */
    private void loadData() {
        presenter.refresh(startDate, endDate, delegation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; a later view callback would find those fields null.
        unbinder.unbind();
    }

    @Override
    public void replaceItems(List<StockDetailListResp.ContentBean> list) {
        // Clearing first makes a first-page result replace the list; appendItems then does the
        // indicator and state work shared with load more.
        dataList.clear();
        appendItems(list);
    }

    @Override
    public void appendItems(List<StockDetailListResp.ContentBean> list) {
        // Both indicators are stopped because this runs after either a refresh or a load more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.hide();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only shows the empty state; earlier rows stay in dataList until the next replaceItems.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.showEmpty();
    }

    @Override
    public void showNoMore() {
        // Ends load more in its no-more-data form and leaves the list and state layout as they
        // are.
        refreshLayout.finishLoadmoreByEmpty();
    }

    @Override
    public void showError(String message) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        stateLayout.showError(message);
    }

    /**
     * The picked start day is checked against the end text at 23:59:59; a later day shows a toast
     * and leaves the dialog open, while the same day or an earlier one is kept at 00:00:00 and
     * reloads.
     */
    private void pickStartDate() {
        CalendarDialog dialog = new CalendarDialog(getContext());
        dialog.setOnDateSelectedListener((widget1, date, selected) -> {
            if (DateUtils.parseMillis(tvEndTime.getText().toString() + " 23:59:59") < date.getCalendar().getTimeInMillis()) {
                ToastUtils.show("开始时间不能大于结束时间");
            } else {
                String select = DateUtils.format(date.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                tvStartTime.setText(select);
                startDate = select + " 00:00:00";
                dialog.dismiss();
                loadData();
            }
        });
        dialog.show();
    }

    /**
     * Mirror of the start picker: a day before the start text at 00:00:00 is rejected, and an
     * accepted day is kept at 23:59:59 and reloads.
     */
    private void pickEndDate() {
        CalendarDialog dialog = new CalendarDialog(getContext());
        dialog.setOnDateSelectedListener((widget1, date, selected) -> {
            if (DateUtils.parseMillis(tvStartTime.getText().toString() + " 00:00:00") > date.getCalendar().getTimeInMillis()) {
                ToastUtils.show("结束时间不能小于开始时间");
            } else {
                String select = DateUtils.format(date.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                tvEndTime.setText(select);
                endDate = select + " 23:59:59";
                dialog.dismiss();
                loadData();
            }
        });
        dialog.show();
    }
}
