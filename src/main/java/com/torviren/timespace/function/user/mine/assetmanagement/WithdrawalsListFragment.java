/*
 * Shows a paged, pull-to-refresh list of the user's withdrawal records. The list is drawn by a
 * BaseAdapter2 over contentList. refresh resets the page counter and calls loadPage, which
 * requests pageNo + 1 through AppointmentApi. The response updates the list, the refresh layout's
 * indicators and the StateLayout. The first load, the retry button and pull-to-refresh all go
 * through refresh, while load-more calls loadPage directly. pageNo advances only after a
 * successful page.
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
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.WithdrawalsListResp;
import com.torviren.timespace.model.AppointmentApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import com.torviren.timespace.common.adapter.BaseViewHolder;

/**
 * des: 提现明细
 */
public class WithdrawalsListFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    /**
     * Last page loaded with success; 0 means none, so the next request asks for page 1.
     */
    private int pageNo = 0;
    private AppointmentApi repository = new AppointmentApi();
    /**
     * The adapter keeps this same list, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<WithdrawalsListResp.ContentBean> contentList = new ArrayList<>();
    private BaseAdapter2<WithdrawalsListResp.ContentBean> adapter;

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
        adapter = new BaseAdapter2<WithdrawalsListResp.ContentBean>(getContext(), contentList, R.layout.item_sim_withdrawals) {
            @Override
            public void convert(BaseViewHolder holder, WithdrawalsListResp.ContentBean bean) {
                holder.setText(R.id.tvOrderId, bean.getTradeNo());
                holder.setText(R.id.tvOrderTime, bean.getCreateDate());
                // The amount is shown as String.valueOf gives it, with no money formatting.
                holder.setText(R.id.tvMoney, String.valueOf(bean.getAmount()));
                String status="未知";
                // 订单状态 S=已成功 W=未出款 R=审核中 I=银行处理中 C=待处理 F=出款失败 U=未知
                switch (bean.getRetCode()){
                    case "S":
                        status = "已成功";
                        break;
                    case "W":
                        status = "未出款";
                        break;
                    case "C":
                        status = "待处理";
                        break;
                    case "U":
                        status = "未知";
                        break;
                    case "R":
                        status = "审核中";
                        break;
                    case "F":
                        status = "出款失败";
                        break;
                    case "I":
                        status = "银行处理中";
                        break;
                }
                holder.setText(R.id.tvStatus,status);
            }
        };
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Pull-down restarts from page 1; pull-up asks for the page after pageNo.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadPage();

            }
        });
        // The retry button repeats the startup sequence at the end of onViewCreated: the state
        // action, then a first-page load.
        stateLayout.setOnRefreshClickListener((v) -> {
            stateLayout.onStateAction();
            refresh();
        });
        stateLayout.onStateAction();
        refresh();
    }


    private void refresh() {
        // Setting 0 makes loadPage request page 1, and the list is cleared only once that page
        // succeeds, so old rows stay visible while it loads.
        pageNo = 0;
        loadPage();
    }


    private void loadPage() {
        // Captured as final so the callbacks know which page this request was for. For example,
        // with pageNo 2 this requests page 3, and pageNo becomes 3 only in onNext on success.
        final int page = pageNo + 1;
        repository.requestWithdrawalsList("0", page, new Observer<WithdrawalsListResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(WithdrawalsListResp resp) {
                if (resp.isSuccess()) {
                    // A failed or empty page leaves pageNo unchanged, so the next load-more asks
                    // for the same page again.
                    pageNo = page;
                    if (page == 1) {
                        contentList.clear();
                    }
                    contentList.addAll(resp.getContent());
                    adapter.notifyDataSetChanged();
                    stateLayout.hide();
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                } else if (resp.isDataNomore()) {
                    // An empty first page clears the rows and shows the empty state. An empty
                    // later page keeps the loaded rows and only marks load-more as exhausted.
                    if (page == 1) {
                        contentList.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        stateLayout.showEmpty();
                    } else {
                        refreshLayout.finishLoadmoreByEmpty();
                    }
                } else {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    showError(page, resp.getStatusMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both indicators are stopped on any error. A message is shown only for
                // ResponseThrowable; other errors are just logged.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (e instanceof ResponseThrowable) {
                    showError(page, ((ResponseThrowable) e).message);
                }
                Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showError(int page, String msg) {
        // Page 1 has no rows of its own to keep, so it gets the full error state. Later pages only
        // show a toast and keep the rows already loaded.
        if (page == 1) {
            stateLayout.showError(msg);
        } else {
            showToast(msg);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call would throw in the binding.
        unbinder.unbind();
    }
}
