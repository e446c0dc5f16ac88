/*
 * Shows a paged list of recharge records, each row giving the trade number, creation time and
 * actual amount. refresh resets the page counter and requests page 1, while load-more requests the
 * page after the last one that loaded. Both go through requestPage, which calls the repository and
 * sorts the response into success, no-more-data or failure. Pull gestures, the state layout's
 * retry and the first view creation all lead into this same path.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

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
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.bean.RechargeListResp;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeListFragment extends BaseMvpFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * The last page loaded successfully, or 0 before any. It advances only on a successful
     * response, so a failed load-more is retried at the same page.
     */
    private int pageNum = 0;
    private AppointmentApi repository = new AppointmentApi();
    private List<RechargeListResp.ContentBean> items = new ArrayList<>();
    private BaseAdapter2<RechargeListResp.ContentBean> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawals_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BaseAdapter2<RechargeListResp.ContentBean>(getContext(), items, R.layout.item_sim_recharge) {
            @Override
            public void convert(BaseViewHolder holder, RechargeListResp.ContentBean bean) {
                holder.setText(R.id.tvOrderId, bean.getTradeNo());
                holder.setText(R.id.tvOrderTime, bean.getCreateDate());
                holder.setText(R.id.tvMoney, String.valueOf(bean.getActualMoney()));
            }
        };
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                requestPage();
            }
        });
        stateLayout.setOnRefreshClickListener((v) -> {
            stateLayout.onStateAction();
            refresh();
        });
        stateLayout.onStateAction();
        refresh();
    }

    private void refresh() {
        // Resetting to 0 makes the next request page 1, yet the rows already shown stay until that
        // page succeeds and clears them.
        pageNum = 0;
        requestPage();
    }

    private void requestPage() {
        // The requested page is captured in a final local so the callbacks judge the response by
        // the page that was asked for: after a refresh, pageNum 0 gives page 1, and once that
        // succeeds, load-more asks for page 2.
        final int page = pageNum + 1;
        repository.getRechargeList("2", page, new Observer() {

            @Override
            public void onNext(Object o) {
                handleResponse((RechargeListResp) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base fragment through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only a ResponseThrowable carries a message shown to the user; other errors are
                // only logged, and the spinners stop.
                if (e instanceof ResponseThrowable) {
                    showError(page, ((ResponseThrowable) e).message);
                }
                Timber.w(e);
            }

            @Override
            public void onComplete() {}

            public void handleResponse(RechargeListResp rsp) {
                if (rsp.isSuccess()) {
                    pageNum = page;
                    // Page 1 replaces the list; any later page appends to it.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(rsp.getContent());
                    adapter.notifyDataSetChanged();
                    stateLayout.hide();
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                } else if (rsp.isDataNomore()) {
                    // No data on page 1 means the list is empty, so the empty state is shown; on a
                    // later page it only ends load-more in its no-more-data form.
                    if (page == 1) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        stateLayout.showEmpty();
                    } else {
                        refreshLayout.finishLoadmoreByEmpty();
                    }
                } else {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    showError(page, rsp.getStatusMsg());
                }
            }
        });
    }

    private void showError(int page, String message) {
        // First-page errors fill the state layout because there are no rows to keep; errors on
        // later pages show a toast so the loaded rows stay visible.
        if (page == 1) {
            stateLayout.showError(message);
        } else {
            showToast(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
