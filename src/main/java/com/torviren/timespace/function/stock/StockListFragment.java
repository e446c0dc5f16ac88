/*
 * Shows a pull-to-refresh list of stock entries for one category key and content type, both read
 * from the arguments set by newInstance. initView builds the adapter over stockList, shows the
 * loading state and asks the presenter for the first page. The presenter answers through the view
 * callbacks: setData replaces the list, appendData adds a page, and showError, showNoMoreData and
 * hideLoading switch the state layout or stop the refresh indicators. Pulling down or up, the
 * retry button and a result with request code 10000 all call the presenter again with the same key
 * and type. Tapping a row opens a detail page, and the purchase button opens an order page.
 */
package com.torviren.timespace.function.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.presenter.stock.StockExchangePresenter;
import com.torviren.timespace.presenter.stock.StockExchangeView;
import com.torviren.timespace.common.adapter.CommonAdapter;
import com.torviren.timespace.common.adapter.ViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.ImageLoader2;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.view.DividerItemDecoration2;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.order.StockOrderFragment;
import com.torviren.timespace.function.search.SearchFragment;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.model.bean.StockResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Describetion:明星股票列表
 */
@Deprecated
public class StockListFragment extends BaseMvpFragment implements StockExchangeView {

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and cleared by unbind in
     * onDestroyView, so they can be used only between those two calls.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout mStateLayout;

    Unbinder unbinder;
    @BindView(R.id.textC1)
    TextView textC1;
    @BindView(R.id.textC2)
    TextView textC2;
    @BindView(R.id.textC3)
    TextView textC3;
    @BindView(R.id.textC4)
    TextView textC4;

    /**
     * Handles loading; it gets categoryKey and contentType on every refresh and loadMore call.
     */
    StockExchangePresenter presenter;
    private int contentType;


    /**
     * Stores key under "key" and contentType under "type". onAttach reads them back, so the
     * fragment must be created here for its arguments to exist.
     */
    public static StockListFragment newInstance(int key, int contentType) {
        StockListFragment stockListFragment = new StockListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        bundle.putInt("type", contentType);
        stockListFragment.setArguments(bundle);
        return stockListFragment;
    }


    /**
     * Backed directly by stockList, so every change to that list is followed by a notify call on
     * this adapter.
     */
    private CommonAdapter<StockResp.ContentBean> adapter;
    /**
     * The default 0 holds only until onAttach reads the "key" argument.
     */
    private int categoryKey = 0;
    private List<StockResp.ContentBean> stockList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments returns null when the fragment was not built through newInstance, and the
        // next line would then throw.
        Bundle bundle = getArguments();
        categoryKey = bundle.getInt("key", 0);
        contentType = bundle.getInt("type", 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stock_list, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    protected void initView() {
        // The adapter must be attached before the presenter answers, since setData and appendData
        // notify it only when it is non-null.
        adapter = createAdapter();
        recycle.addItemDecoration(new DividerItemDecoration2(getContext(), RecyclerView.VERTICAL));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        mStateLayout.setOnRefreshClickListener(retryClickListener);
        // key -1: the state layout offers a jump to the search page
        if (categoryKey == -1) {
            StateLayoutConfig config = new StateLayoutConfig();
            config.setOnButtonClickListener(v -> FragmentActivity.startByName(SearchFragment.class.getName(), null));
            mStateLayout.setConfig(config);
        }

        // Loading is shown before the request, so the state layout stays in loading until a
        // callback switches it to content, empty or error.
        mStateLayout.showLoading();
        refreshLayout.setOnRefreshListener(refreshListener);
        presenter.refresh(categoryKey, contentType);
    }

    private CommonAdapter<StockResp.ContentBean> createAdapter() {
        adapter = new CommonAdapter<StockResp.ContentBean>(getContext(), stockList, R.layout.item_stock) {


            @Override
            public void convert(ViewHolder holder, final StockResp.ContentBean bean) {
                bindItem(holder, bean);
            }
        };
        return adapter;
    }


    /**
     * Loads the header image with a circle crop and fills in code, name, issue number and price
     * with a "/股" suffix. Both click listeners capture this bean, so a rebound holder gets
     * listeners for its new item.
     */
    private void bindItem(ViewHolder holder, final StockResp.ContentBean bean) {
        ImageView headImg = holder.getView(R.id.ivHeader);
        ImageLoader2.with(headImg).load(bean.getStarHeader()).centerCrop().apply(RequestOptions.circleCropTransform()).into(headImg);
        holder.setText(R.id.tvShareCode, bean.getProductCode());
        holder.setText(R.id.tvName, bean.getStarName());
        holder.setText(R.id.tvMinute, String.valueOf(bean.getIssueNumber()));
        holder.setText(R.id.tvPrice, bean.getIssueMoney() + "/股");

        // The row opens CelebrityDetailFragment; the star name is passed under the key
        // "startName".
        holder.getConvertView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.getUserUrl());
            bundle.putString("startName", bean.getStarName());
            bundle.putString("productCode", bean.getProductCode());
            bundle.putString("starHeader", bean.getStarHeader());
            bundle.putString("key", bean.getKey());
            FragmentActivity.startByName(CelebrityDetailFragment.class.getName(), bundle);
        });

        // The price is passed as a string built from getIssueMoney, while the other values are
        // copied as they are.
        holder.setOnClickListener(R.id.llPurchase, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", bean.getStarName());
            bundle.putString("headerUrl", bean.getStarHeader());
            bundle.putString("shareCode", bean.getProductCode());
            bundle.putString("price", String.valueOf(bean.getIssueMoney()));
            FragmentActivity.startByName(StockOrderFragment.class.getName(), bundle);

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showError(String error) {
        // Both indicators are stopped because an error may answer either a refresh or a load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        mStateLayout.showError(error);
    }

    @Override
    public void showNoMoreData() {
        // Only the load-more side is closed; the list and the state layout are left as they are.
        refreshLayout.finishLoadmoreByEmpty();
    }

    @Override
    public void setData(List<? extends StockResp.ContentBean> list) {
        // The list is emptied and the adapter notified before appendData, so appendData's insert
        // range starts at 0; with 3 new items it inserts positions 0 to 2.
        stockList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        appendData(list);
    }

    @Override
    public void appendData(List<? extends StockResp.ContentBean> list) {
        recycle.setVisibility(View.VISIBLE);
        // Read before addAll so the range starts at the first new row; with 10 rows and a page of
        // 5 it notifies positions 10 to 14.
        int posStart = stockList.size();
        stockList.addAll(list);
        if (adapter != null) {
            adapter.notifyItemRangeInserted(posStart, list.size());
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        mStateLayout.showContent();
    }

    @Override
    public void hideLoading() {
        // Shows the empty state and stops both indicators, leaving stockList as it is.
        mStateLayout.showEmpty();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    /**
     * Created with the fragment, so it already exists when initView registers it. Pulling down
     * reloads from the start, and pulling up asks for the next page.
     */
    private RefreshListenerAdapter refreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            presenter.refresh(categoryKey, contentType);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            presenter.loadMore(categoryKey, contentType);
        }
    };

    /**
     * Used by the state layout's refresh button; it shows loading again before asking for the
     * first page.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStateLayout.showLoading();
            presenter.refresh(categoryKey, contentType);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 together with RESULT_OK reloads the list; all other results are
        // ignored.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            mStateLayout.showLoading();
            presenter.refresh(categoryKey, contentType);
        }
    }
}
