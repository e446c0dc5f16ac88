/*
 * Shows a paged, pull-to-refresh list of past delegation records filtered by a date range.
 * initView sets the default range, builds the row adapter, hands the recycler, refresh and state
 * layouts to the base class and starts the first load. Tapping a date label opens a picker. A
 * picked date that keeps start before end becomes the new bound, and the labels and list reload.
 * The base class's reload and load-more hooks go to the presenter's range refresh and next-page
 * calls. Becoming visible to the user reloads as well.
 */
package com.torviren.timespace.function.exchange;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DateTimePopup;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListActivity;
import com.torviren.timespace.model.bean.resp.DelegationListResp;
import com.torviren.timespace.presenter.delegation.DelegationHistoryPresenter;
import com.torviren.timespace.presenter.delegation.HistoryListView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 历史委托
 */
public class HistoryDelegationFragment extends PagedListActivity<DelegationListResp.DataBean>
        implements HistoryListView<DelegationListResp.DataBean> {
    /**
     * Receives the range and paging requests. It is not assigned anywhere in this class.
     */
    DelegationHistoryPresenter presenter;

    Unbinder unbinder;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.llTimeSelect)
    LinearLayout llTimeSelect;
    @BindView(R.id.lineLabelTop)
    View lineLabelTop;
    @BindView(R.id.llLabel)
    LinearLayout llLabel;


    private BaseAdapter2<DelegationListResp.DataBean> historyAdapter;
    /**
     * Range bounds in epoch milliseconds. Both are sent to the presenter on every refresh.
     */
    private long startTime;
    private long endTime;

    /**
     * Sets the layout and binds views before initView, because initView uses the bound widgets at
     * once.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(R.layout.fragment_history_delegation);
        unbinder = ButterKnife.bind(this, getRootView());
        initView();
    }

    /**
     * Returns -1 to the base class in place of a real toolbar height.
     */
    @Override
    public int getToolbarHeight() {
        return -1;
    }

    /**
     * Truncates the current time to local midnight of today, so the range is in whole days.
     */
    private void initView() {
        Calendar calendar = Calendar.getInstance();
        endTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(endTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        endTime = calendar.getTimeInMillis();

        // Start is 30 days before today's midnight M, so start = M − 2,592,000,000 ms. End is the
        // last millisecond of today, M + 86,400,000 − 1.
        startTime = endTime - 30L * 24L * 60L * 60L * 1000L;
        endTime = endTime + TimeUnit.DAYS.toMillis(1) - 1;
        updateTimeLabels();

        // Each row shows the name and code over the date. Quantity, price and amount go through
        // formatMoney, and the trade side is coloured above the amount.
        historyAdapter = new BaseAdapter2<DelegationListResp.DataBean>(getContext(), items, R.layout.item_history_delegation) {
            @Override
            public void convert(BaseViewHolder holder, DelegationListResp.DataBean bean) {
                SpanUtils spanUtils1 = new SpanUtils();
                long timeStamp = bean.getTimeStamp();
                String time = DateUtils.format(timeStamp, DateUtils.FORMAT_DATE);
                String hhmm = DateUtils.format(timeStamp, DateUtils.FORMAT_TIME);

                spanUtils1.append(bean.getStockName() + "(" + bean.getStockCode() + ")").appendLine().append(time);

                holder.setText(R.id.tvExchangeTime, spanUtils1.create());
                holder.setText(R.id.tvExchangeVolume, BigDecimalUtils.formatMoney(bean.getActualNum()));
                holder.setText(R.id.tvExchangePrice, BigDecimalUtils.formatMoney(bean.getActualPrice()));

                // Only tradeType "1" counts as a buy (red label); every other value, null
                // included, is shown as a sell (green).
                boolean isBuy = "1".equals(bean.getTradeType());
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(isBuy ? getString(R.string.app_buy_in) : getString(R.string.app_sell_out))
                        .setForegroundColor(isBuy ? getResources().getColor(R.color.red_ec4464) : getResources().getColor(R.color.green_07cd80))
                        .appendLine().append(BigDecimalUtils.formatMoney(bean.getActualMoney()));
                holder.setText(R.id.tvExchangeMoney, spanUtils.create());
            }
        };
        recyclerView.setAdapter(historyAdapter);
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), 1,
                R.drawable.draw_divider_for_black));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Passes the list, refresh and state layouts to the base class, which calls reloadList and
        // loadMoreList.
        bindRecyclerView(recyclerView);
        bindRefreshLayout(refreshLayout, true);
        bindStateLayout(stateLayout, true);

        stateLayout.onStateAction();
        loadHistory();
    }

    private void updateTimeLabels() {
        tvStartTime.setText(DateUtils.format(startTime, DateUtils.FORMAT_DATE));
        tvEndTime.setText(DateUtils.format(endTime, DateUtils.FORMAT_DATE));
    }

    /**
     * Always reloads from the first page for the current bounds; paging continues through
     * loadMoreHistory.
     */
    private void loadHistory() {
        presenter.refreshByTimeRange(startTime, endTime);
    }

    private void loadMoreHistory() {
        presenter.loadUserAndPage();
    }

    @Override
    protected void onDestroyContent() {
        // Releases the view bindings before the base class tears down content.
        unbinder.unbind();
        super.onDestroyContent();
    }

    @OnClick({R.id.tvStartTime, R.id.tvEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                showDatePicker("选择开始时间", startTime, (popup, date) -> {
                    // The local variable shadows the field, so the check compares the new start
                    // with the field endTime. The picked time is used as returned and is not moved
                    // to midnight.
                    long startTime = date.getTime();
                    // On a rejected date the method returns before dismiss, so the popup stays
                    // open for another choice.
                    if (startTime >= endTime) {
                        showTip("开始时间不能大于结束时间");
                        return;
                    }

                    popup.dismiss();
                    this.startTime = startTime;
                    updateTimeLabels();
                    loadHistory();
                });
                break;
            case R.id.tvEndTime:
                showDatePicker("选择结束时间", endTime, (popup, date) -> {
                    // Moves the picked time forward by one day minus 1 ms. A pick at midnight D
                    // gives D + 86,399,999, the last millisecond of that day.
                    long endTime = date.getTime() + TimeUnit.DAYS.toMillis(1) - 1;
                    if (endTime <= startTime) {
                        showTip("结束时间不能小于开始时间");
                        return;
                    }
                    popup.dismiss();
                    this.endTime = endTime;
                    updateTimeLabels();
                    loadHistory();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker preset to the current bound; the listener decides whether to dismiss it.
     */
    private void showDatePicker(String title, long time, DateTimePopup.OnDateSelectedListener listener) {
        DateTimePopup timePopup = new DateTimePopup(getActivity(),
                2, title, new Date(time));
        timePopup.setOnDateSelectedListener(listener);
        timePopup.showPopupWindow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadHistory();
        }
    }

    @Override
    public void reloadList() {
        loadHistory();
    }

    @Override
    public void loadMoreList() {
        loadMoreHistory();
    }


}
