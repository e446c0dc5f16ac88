/*
 * Shows the account's open orders as a paged, refreshable list and lets the user withdraw one. On
 * content creation the layout is bound, the instance registers on the RxBus, and the adapter,
 * divider, state layout and refresh layout are handed to the paged-list base class. Refreshing and
 * paging go through the presenter. Tapping a row opens a confirmation dialog whose confirm button
 * asks the presenter to cancel that order, and the presenter reports back through showCancelError
 * or showCancelSuccess. The list also reloads whenever the page becomes visible or a
 * "refresh_delegation" bus event arrives.
 */
package com.torviren.timespace.function.exchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListActivity;
import com.torviren.timespace.model.bean.resp.DelegationListResp;
import com.torviren.timespace.presenter.delegation.DelegationListPresenter;
import com.torviren.timespace.presenter.delegation.DelegationListView;

/**
 * 当前委托列表
 */
public class CurDelegationFragment extends PagedListActivity<DelegationListResp.DataBean> implements DelegationListView<DelegationListResp.DataBean> {

    /**
     * Holds the ButterKnife binding so onDestroyContent can release the view fields bound in
     * onCreateContent.
     */
    Unbinder unbinder;
    @BindView(R.id.llLabel)
    LinearLayout llLabel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    private BaseAdapter2<DelegationListResp.DataBean> adapter;

    /**
     * The order matters: the layout must be set before ButterKnife binds against the root view,
     * and the bound views must exist before initRecyclerView touches them.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(R.layout.fragment_cur_delegation);
        unbinder = ButterKnife.bind(this, getRootView());
        RxBus.getDefault().register(this);
        initRecyclerView();
    }

    @Override
    public int getToolbarHeight() {
        return -1;
    }

    private void initRecyclerView() {
        // Each row's first line is the stock name and code in bold, followed by the formatted
        // timestamp. For name "ABC" and code "600000" the bold part reads "ABC(600000)" and the
        // date follows it.
        adapter = new BaseAdapter2<DelegationListResp.DataBean>(getContext(), items, R.layout.item_cur_delegation) {
            @Override
            public void convert(BaseViewHolder holder, DelegationListResp.DataBean bean) {
                SpanUtils span = new SpanUtils();
                long timeStamp = bean.getTimeStamp();
                String date = DateUtils.formatTimestamp(timeStamp, DateUtils.TIME_FORMAT_LIST);
                DateUtils.formatTimestamp(timeStamp, DateUtils.TIME_FORMAT_ALT);
                span.append(bean.getStockName() + "(" + bean.getStockCode() + ")")
                        .setBold()
                        .append(date);
                holder.setText(R.id.tvTime, span.create());
                holder.setText(R.id.tvSecondNumber, BigDecimalUtils.formatMoney(bean.getTotalNum()));
                holder.setText(R.id.tvPrice, BigDecimalUtils.formatMoney(bean.getUnitPrice()));
                // Only a trade type of exactly "1" counts as a buy. Any other value is shown as a
                // sell, including null, because the literal is the receiver of equals.
                boolean isBid = "1".equals(bean.getTradeType());
                holder.setText(R.id.tvStatus, isBid ? getString(R.string.app_buy_in) : getString(R.string.app_sell_out));
                //红色买入 绿色卖出
                holder.setTextColorRes(R.id.tvStatus, isBid ? R.color.red_ec4464 : R.color.green_07cd80);
            }
        };
        // A tap opens the withdraw dialog only when the row has data. Long presses return false,
        // so they are not consumed.
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<DelegationListResp.DataBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder viewHolder, @Nullable DelegationListResp.DataBean userInfo, int position) {
                if (userInfo != null) {
                    showRevokeDialog(userInfo);
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder viewHolder, @Nullable DelegationListResp.DataBean userInfo, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.draw_divider_for_black));
        // The base class gets the list, state and refresh views, and its paging then drives
        // reloadList and loadMoreList below.
        bindRecyclerView(recyclerView);
        bindStateLayout(stateLayout, true);
        bindRefreshLayout(refreshLayout, true);
        stateLayout.onStateAction();
    }

    private void showRevokeDialog(DelegationListResp.DataBean bean) {
        WarnDialog dialog = new WarnDialog(getContext());
        dialog.setIconType(0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_exchange_detail, null);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvOperation = view.findViewById(R.id.tvOperation);
        TextView tvCode = view.findViewById(R.id.tvCode);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        // Uses the same "1" buy test as the rows to pick between the revoke-buy and revoke-sell
        // operation text.
        boolean isBuyIn = "1".equals(bean.getTradeType());
        if (isBuyIn) {
            tvOperation.setText(R.string.app_op_revoke_buy_order);
        } else {
            tvOperation.setText(R.string.app_op_revoke_sale_order);
        }
        tvName.setText(getString(R.string.app_designation_and) + bean.getStockName());
        tvCode.setText(getString(R.string.app_code_and) + bean.getStockCode());
        tvNumber.setText(getString(R.string.app_num_and) + BigDecimalUtils.formatMoney(bean.getTotalNum()));
        // The price line passes the amount as a format argument of the string resource, while the
        // other lines concatenate the label and the value.
        tvPrice.setText(getString(R.string.app_price_and, BigDecimalUtils.formatMoney(bean.getUnitPrice())));
        dialog.setContentView(view);
        dialog.setConfirmText(getResources().getString(R.string.app_stock_withdrawals));
        // Confirming sends the cancel request and closes this dialog at once; the outcome arrives
        // later in showCancelError or showCancelSuccess.
        dialog.setConfirmListener(view2 -> {
            //取消委托
            presenter.cancelOrder(bean);
            dialog.dismiss();
        });
        dialog.setCancelListener(view1 -> dialog.dismiss());
        // The window comes from the dialog that show returns. So the fixed width of 310 dp is
        // converted to pixels and applied only after the dialog is on screen.
        AlertDialog alertDialog = dialog.show();
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DensityUtils.dpToPx(310.0F);
        dialogWindow.setAttributes(p);
    }


    /**
     * Each time the page becomes visible the list is refreshed, so switching back to it shows
     * current orders.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadDelegations();
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadDelegations() {
        // The guard skips the refresh when no presenter is set, which covers visibility or bus
        // callbacks that arrive before one exists.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    private void loadMoreDelegations() {
        presenter.loadUserAndPage();
    }

    @Override
    public void showCancelError(String errorMsg) {
        showToast(errorMsg);
        DialogManager.getInstance().dismissAll();
    }

    /**
     * After a successful cancel the list is refreshed so the withdrawn order drops out, and every
     * dialog the DialogManager tracks is closed.
     */
    @Override
    public void showCancelSuccess() {
        showToast("委托已取消");
        reloadDelegations();
        DialogManager.getInstance().dismissAll();
    }


    /**
     * Called through the RxBus registration made in onCreateContent; events of any other type are
     * ignored.
     */
    @Subscribe
    public void refreshDelegation(BaseRxEvent<String> event) {
        if ("refresh_delegation".equals(event.getType())) {
            reloadDelegations();
        }
    }

    /**
     * Unregisters from the bus and releases the view bindings before the base class tears down, so
     * no bus event can reach views that are gone.
     */
    @Override
    protected void onDestroyContent() {
        RxBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyContent();
    }

    /**
     * Hooks called by the paged-list base class: a reload goes through the guarded refresh, and
     * loading more asks the presenter for the next page.
     */
    @Override
    public void reloadList() {
        reloadDelegations();
    }

    DelegationListPresenter presenter;

    @Override
    public void loadMoreList() {
        loadMoreDelegations();
    }
}
