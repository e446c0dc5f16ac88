/*
 * Shows a paged list of banks to pick from, and returns the picked bank to the calling activity as
 * the "result" extra with RESULT_OK. Pages come from BankCardModel.getBankList through loadPage,
 * and currentPage records the last page that loaded successfully. Pull-to-refresh calls reload,
 * load-more calls loadPage, and the first load starts in onViewCreated. Loading page one replaces
 * the items and at once chains a request for page two; later pages are appended.
 */
package com.torviren.timespace.function.withdrawals;

import android.app.Activity;
import android.content.Intent;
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
import com.torviren.timespace.common.adapter.CommonAdapter;
import com.torviren.timespace.common.adapter.ViewHolder;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.bean.BankListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行
 */
public class BankListFragment extends BaseMvpFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    private CommonAdapter<BankListResp.ContentBean> adapter;
    /**
     * Backing list shared with the adapter; loadPage replaces or extends it in place.
     */
    private List<BankListResp.ContentBean> items = new ArrayList<>();
    BankCardModel model = new BankCardModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("银行");
        topview.setBackIconEnable(getActivity());

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPage();
            }
        });

        adapter = new CommonAdapter<BankListResp.ContentBean>(getContext(), items, R.layout.item_text) {
            @Override
            public void convert(ViewHolder holder, BankListResp.ContentBean bankCard) {
                holder.setText(R.id.text, bankCard.getBankName());
                // Sets a white background on every row explicitly.
                holder.getItemView().setBackgroundColor(getResources().getColor(R.color.white));
                // Tapping a row returns that bank and closes the screen.
                holder.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("result", bankCard);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                });
            }
        };

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Initial load, started once the adapter is attached.
        reload();
    }

    /**
     * Number of the last page loaded successfully; zero means none yet.
     */
    private int currentPage = 0;

    private void reload() {
        // Resetting to zero makes the next fetch page one, which clears the old items.
        currentPage = 0;
        loadPage();
    }

    private void loadPage() {
        // A failure leaves currentPage unchanged, so the next load-more retries the same page.
        int page = currentPage + 1;
        model.getBankList(page).subscribe(resp -> {
            // The answer can arrive after onDestroyView has unbound the views and nulled
            // refreshLayout; returning early keeps the callback away from a destroyed view.
            if (refreshLayout == null) {
                return;
            }
            // Both indicators are stopped because this one method serves both refresh and
            // load-more.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            if (resp.isSuccess()) {
                currentPage = page;
                // For example, reload sets currentPage to 0; page 1 succeeds, currentPage becomes
                // 1, the items are replaced and page 2 is requested at once. A later load-more
                // then asks for page 3.
                if (page == 1) {
                    items.clear();
                    items.addAll(resp.getContent());
                    adapter.notifyDataSetChanged();
                    loadPage();
                } else {
                    items.addAll(resp.getContent());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An unsuccessful response shows its status message and keeps the current items.
                showMessage(resp.getStatusMsg());
            }
        }, throwable -> {
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            // Other error types only stop the indicators, with no message.
            if (throwable instanceof ResponseThrowable) {
                showMessage(((ResponseThrowable) throwable).message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
