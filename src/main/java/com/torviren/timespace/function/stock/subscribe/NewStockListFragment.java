/*
 * Shows the star-coin subscription list: a BaseAdapter2 renders the inherited items list into rows
 * with avatar, name, token code and per-second price. Tapping a row opens CelebrityDetailFragment
 * for that star, while the row's go button opens StockSubscribeFragment with a StockBookBundle
 * built from the row. reloadList and loadMoreList override hooks of the base list class and
 * forward to the presenter's refresh and loadNextPage. The first refresh starts at the end of
 * onViewCreated, after the recycler, refresh and state layouts have been handed to the base class.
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
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.home.starlist.StarListPresenter;
import com.torviren.timespace.function.home.starlist.StarListView;
import com.torviren.timespace.function.stock.StockBookBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;

/**
 * 名人申购
 */
public class NewStockListFragment extends BaseListView<NewStarStockResp.RowsBean> implements StarListView<NewStarStockResp.RowsBean> {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    Unbinder unbinder;
    /**
     * Paging lives in the presenter; this class only forwards refresh and next-page requests to
     * it.
     */
    StarListPresenter presenter;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_stock_list, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built over the base class's items list, so the rows come from whatever
        // the base class puts there.
        final BaseAdapter2<NewStarStockResp.RowsBean> adapter = new BaseAdapter2<NewStarStockResp.RowsBean>(getContext(), items, R.layout.item_new_stock_list) {
            @Override
            public void convert(BaseViewHolder holder, NewStarStockResp.RowsBean rowsBean) {
                ImageView ivHeader = (ImageView) holder.findView(R.id.ivHeader);
                // Clearing first stops an earlier request made for a recycled holder's image view
                // from landing on the new row.
                ImageLoader.with(asFragment()).clear(ivHeader);
                ImageLoader
                        .with(asFragment())
                        .load(rowsBean.getStarHeadUrl())
                        .dontAnimate().apply(new RequestOptions().circleCrop())
                        .into(ivHeader);
                holder.setText(R.id.tvName, rowsBean.getStarName());
                holder.setText(R.id.tvCode, rowsBean.getTokenCode());
                SpanUtils spanUtils = new SpanUtils();
                // The color call follows the "/秒" append, so it styles that suffix, and the amount
                // and currency text keep the default look.
                spanUtils.append(BigDecimalUtils.formatMoney(rowsBean.getUnitToken()) + StringUtils.getString(R.string.app_tct))
                        .append("/秒").setForegroundColor(getResources().getColor(R.color.black_33));
                holder.setText(R.id.tvPrice, spanUtils.create());

                //去购买
                holder.setOnClickListener(R.id.flGo, new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        StockBookBundle bundle = new StockBookBundle();
                        bundle.setHeader(rowsBean.getStarHeadUrl());
                        bundle.setName(rowsBean.getStarName());
                        // The star id goes into the bundle's quantity slot. StockSubscribeFragment
                        // passes getQuantity() to loadStockIssueInfo, so this value decides which
                        // issue that screen loads.
                        bundle.setQuantity(rowsBean.getStarId());
                        FragmentActivity.startFragment(StockSubscribeFragment.newInstance(bundle));
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<NewStarStockResp.RowsBean>() {
            @Override
            public void onItemClick(View itemView, BaseViewHolder holder, @Nullable NewStarStockResp.RowsBean data, int position) {
                // The listener may receive null data, and in that case the tap does nothing.
                if (data != null) {
                    FragmentActivity.startFragment(CelebrityDetailFragment.newInstance(new CelebrityDetailBundle(data.getStarId())));
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, BaseViewHolder holder, @Nullable NewStarStockResp.RowsBean data, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // These calls hand the recycler, refresh layout and state layout to the base list class,
        // whose reloadList and loadMoreList hooks are overridden below to reach the presenter.
        setRecyclerView(recyclerView, true);

        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);

        stateLayout.onStateAction();
        // The first page is requested only after every view has been wired.
        refreshData();
    }

    private void refreshData() {
        presenter.refresh();
    }

    private void loadMoreData() {
        presenter.loadNextPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing after this may use them.
        unbinder.unbind();
    }

    @Override
    public void reloadList() {
        refreshData();
    }

    @Override
    public void loadMoreList() {
        loadMoreData();
    }
}
