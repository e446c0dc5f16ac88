/*
 * Shows a month-grouped asset flow list for the AssetDetailView contract. The presenter loads data
 * and calls back with showItems, showNoMore, showEmpty, showError or showFailure; each of these
 * ends the pull-to-refresh and load-more spinners and sets the state layout. Each outer row is a
 * day with its own inner list of entries, and a section header decoration titles the rows by month
 * from the same items list the adapter reads. Refresh and load-more gestures, and the state
 * layout's retry, all go to the presenter.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import android.os.Bundle;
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
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.decoration2.SectionHeaderDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.AssetDetailListResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资产详情
 */
public class AssetDetailFragment extends BaseMvpFragment implements AssetDetailView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    Unbinder unbinder;

    AssetDetailPresenter presenter;

    private BaseAdapter2<AssetDetailItem> adapter;
    /**
     * Shared by the outer adapter and the header decoration; it is always replaced in place so
     * both keep the same reference.
     */
    private List<AssetDetailItem> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_detail, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_asset_detail));
        adapter = new BaseAdapter2<AssetDetailItem>(getContext(), items, R.layout.item_asset_detail) {
            @Override
            public void convert(BaseViewHolder holder, AssetDetailItem item) {
                holder.setText(R.id.tvDay, item.day);
                holder.setText(R.id.tvWeek, item.week);

                RecyclerView innerRecycler = (RecyclerView) holder.findView(R.id.recycleView);
                // A new inner adapter over that day's contents is created on each bind.
                innerRecycler.setAdapter(new BaseAdapter2<AssetDetailListResp.ContentBean>(AssetDetailFragment.this.getContext(), item.getContents(), R.layout.item_asset_detail_inner_item) {
                    @Override
                    public void convert(BaseViewHolder holder, AssetDetailListResp.ContentBean bean) {
                        holder.setText(R.id.tvTitle, bean.getTitle());
                        holder.setText(R.id.tvBalance, "余额: " + bean.getBalance());
                        // Flow types 1 and 3 are shown as gains and anything else as a loss: an
                        // amount of 50 with type 1 reads "+50" in red, and with type 2 it reads
                        // "-50" in green.
                        if (bean.getFlowType() == 3 || bean.getFlowType() == 1) {
                            holder.setText(R.id.tvExchange, "+" + bean.getAmount());
                            holder.setTextColorRes(R.id.tvExchange, R.color.red_ec4464);
                        } else {
                            holder.setText(R.id.tvExchange, "-" + bean.getAmount());
                            holder.setTextColorRes(R.id.tvExchange, R.color.green_27bd1f);
                        }
                    }
                });
                // Recycled holders keep their layout manager, so this check adds the divider and
                // manager only on the first bind; without it, a holder bound three times would
                // draw three dividers.
                if (innerRecycler.getLayoutManager() == null) {
                    innerRecycler.addItemDecoration(new DrawableDivider(AssetDetailFragment.this.getContext(), LinearLayoutManager.VERTICAL));
                    innerRecycler.setLayoutManager(new LinearLayoutManager(AssetDetailFragment.this.getContext()));
                }
            }
        };
        SectionHeaderDecoration decoration = new SectionHeaderDecoration() {
            @Override
            public String getHeaderTitle(int position) {
                // The header text comes from the item's month string, parsed as year-dash-month
                // and reformatted with the year and month characters.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                Date date = DateUtils.parse(items.get(position).getMonth(), format);
                return new SimpleDateFormat("yyyy年MM月").format(date);
            }
        };
        decoration.setHeaderHeight(DensityUtils.dp2px(14.0F));
        decoration.setBackgroundColor(getResources().getColor(R.color.app_gray_f4f5f5));
        recycleView.addItemDecoration(decoration);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
        // Loading begins here, and the state layout stays in its action state until a result
        // callback hides it or shows the empty or error state.
        presenter.refresh();
        stateLayout.onStateAction();
        stateLayout.setClickable(true);
        stateLayout.setOnRefreshClickListener((v) -> {
            stateLayout.onStateAction();
            presenter.refresh();
        });
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void showItems(List<AssetDetailItem> list) {
        // The given list replaces everything shown, so after a load-more it must already include
        // the earlier rows for them to stay.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        stateLayout.hide();
    }

    @Override
    public void showNoMore() {
        mRefreshLayout.finishRefreshing();
        // Ends load-more in its no-more-data form while the current rows stay.
        mRefreshLayout.finishLoadmoreByEmpty();
        stateLayout.hide();
    }

    @Override
    public void showError(String message) {
        // Errors take over the state layout, while showFailure below only shows a toast and leaves
        // the list visible.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        stateLayout.showError(message);
    }

    @Override
    public void showFailure(String message) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        showToast(message);
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        stateLayout.showEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; items survive, but the next onViewCreated builds a new
        // adapter around them.
        unbinder.unbind();
    }
}
