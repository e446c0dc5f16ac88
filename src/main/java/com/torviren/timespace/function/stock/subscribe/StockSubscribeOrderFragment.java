/*
 * Lists the user's subscription orders in a refreshable RecyclerView and opens the detail screen
 * for a tapped order. Each load first fetches user info through AppStateManager. On success it
 * asks ApplyOrderListPresenter for the list; on failure it shows the not-logged-in state. The item
 * list and the reload hooks come from BaseListView, which receives the views through
 * setRecyclerView, setRefreshLayout and setStateLayout. Loading runs when the view is created, on
 * every resume and from reloadList.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;
import com.torviren.timespace.presenter.subscribe.ApplyOrderListPresenter;
import com.torviren.timespace.presenter.subscribe.ApplyOrderListView;

/**
 * 申购订单
 */

public class StockSubscribeOrderFragment extends BaseListView<ApplyInfoResp.DataBean> implements ApplyOrderListView<ApplyInfoResp.DataBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Built in onViewCreated over the inherited items list.
     */
    private BaseAdapter2<ApplyInfoResp.DataBean> adapter;

    ApplyOrderListPresenter presenter;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_subscribe_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new BaseAdapter2<ApplyInfoResp.DataBean>(getContext(), items, R.layout.item_stock_subscribe_order) {
            @Override
            public void convert(BaseViewHolder holder, ApplyInfoResp.DataBean bean) {
                ImageView ivHeader = (ImageView) holder.findView(R.id.ivHeader);
                // Rows are recycled, so any request still aimed at this ImageView is cleared
                // first. Otherwise a slow earlier load could put another order's avatar into the
                // row.
                ImageLoader.with(asFragment()).clear(ivHeader);
                ImageLoader.with(asFragment()).load(bean.getStarHeader()).defaultOptions()
                        .apply(new RequestOptions().circleCrop())
                        .into(ivHeader);
                holder.setText(R.id.tvName, bean.getStockName());
                holder.setText(R.id.tvCode, bean.getStockCode());
                holder.setText(R.id.tvNumber, bean.getTotalNum() + getString(R.string.app_unit_s));
                holder.setText(R.id.tvPrice, BigDecimalUtils.formatMoney(bean.getUnitPrice()) + getString(R.string.app_unit_tct_s));
                // The label defaults to empty text on a red background. Only orderStatus "2"
                // changes the background: blue for applyStatus "1" or "2", gray for "3". For
                // example, orderStatus "1" keeps red with its label, and orderStatus "2" with an
                // unknown applyStatus shows an empty red label.
                String tvState = "";
                int tvStateBg = R.drawable.draw_red_status_solid;
                if (StringUtils.isEqual("2", bean.getOrderStatus())) {
                    if (StringUtils.isEqual("1", bean.getApplyStatus())) {
                        tvState = "支付成功";
                        tvStateBg = R.drawable.draw_blue_30afef_solid;
                    } else if (StringUtils.isEqual("2", bean.getApplyStatus())) {
                        tvState = "中签";
                        tvStateBg = R.drawable.draw_blue_30afef_solid;
                    } else if (StringUtils.isEqual("3", bean.getApplyStatus())) {
                        tvState = "未中签";
                        tvStateBg = R.drawable.draw_gray_a6a6a6_r3_solid;
                    }
                } else {
                    if (StringUtils.isEqual("1", bean.getOrderStatus())) {
                        tvState = "待支付";
                    } else if (StringUtils.isEqual("3", bean.getOrderStatus())) {
                        tvState = "支付失败";
                    }
                }
                holder.setText(R.id.tvState, tvState);
                holder.setBackgroundResource(R.id.tvState, tvStateBg);
            }
        };

        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<ApplyInfoResp.DataBean>() {
            @Override
            public void onItemClick(View v, BaseViewHolder viewHolder, @Nullable ApplyInfoResp.DataBean dataBean, int position) {
                // The bean may be null here. The detail fragment finishes its activity when it
                // receives none.
                FragmentActivity.startFragment(StockSubscribeOrderDetailFragment.newInstance(dataBean));
            }

            @Override
            public boolean onItemLongClick(View v, BaseViewHolder viewHolder, @Nullable ApplyInfoResp.DataBean dataBean, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Load-more is turned off, so only pull-to-refresh can trigger reloads.
        refreshLayout.setEnableLoadMore(false);

        // Registers these views with BaseListView for its shared list handling.
        setRecyclerView(recyclerView);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);

        // Shows the state layout's action state before the first load starts.
        stateLayout.onStateAction();
        loadOrders();
    }

    /**
     * Chains on fetchUserInfo, so the order list is requested only after user info arrives. The
     * subscription is registered through addDisposable.
     */
    private void loadOrders() {
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfoTable -> {
                    presenter.loadApplyOrderList();
                }, e -> {
                    showLoadError();
                }));
    }

    /**
     * Reloads every time the fragment comes back to the foreground. On first display this follows
     * the load already started in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void loadMoreList() {

    }

    /**
     * Any failure to fetch user info is shown as the not-logged-in state, and any pull-to-refresh
     * in progress is stopped.
     */
    private void showLoadError() {
        stateLayout.showNotLogin(this);
        refreshLayout.finishRefresh();
    }

    /**
     * The base-class reload hook. It goes through the same user-info check as the first load.
     */
    @Override
    public void reloadList() {
        loadOrders();
    }
}
