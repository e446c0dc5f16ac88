/*
 * Shows one paged list of stocks chosen by a key and a type, with pull-to-refresh, load-more and
 * state views for loading, error, login and content. Fragment arguments set in newInstance are
 * read back in onAttach, and the pair is passed to every presenter request. Results come back
 * through the StockListView callbacks, which change the shared stocks list, notify the adapter and
 * end the refresh animations. Each row shows the price change from the previous day as an amount
 * and a percent, and opens the stock detail screen on tap. A parent can supply a retry listener
 * that is used only by the empty-view button when the key is -1.
 */
package com.torviren.timespace.function.timeexchange;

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
import com.torviren.timespace.presenter.stock.StockListPresenter;
import com.torviren.timespace.presenter.stock.StockListView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.CommonAdapter;
import com.torviren.timespace.common.adapter.ViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader2;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.view.DividerItemDecoration2;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.stock.StateLayoutConfig;
import com.torviren.timespace.function.stock.detail.StockDetailFragment;
import com.torviren.timespace.model.bean.SStockListResp;

import java.util.ArrayList;
import java.util.List;

public class SStockListFragment extends BaseMvpFragment implements StockListView {

    StockListPresenter presenter;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Set when the view is inflated in onCreateView and released in onDestroyView, which nulls
     * every bound view field.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout mStateLayout;
    @BindView(R.id.textC1)
    TextView textC1;
    @BindView(R.id.textC2)
    TextView textC2;
    @BindView(R.id.textC3)
    TextView textC3;
    @BindView(R.id.textC4)
    TextView textC4;
    /**
     * listKey and listType are read from the arguments in onAttach and passed unchanged to every
     * refresh and loadMore call.
     */
    private int listKey = 0;
    private int listType = -1;
    private CommonAdapter<SStockListResp.ContentBean> adapter;
    /**
     * Handed to the adapter when it is built; setData and appendData change this list first and
     * then notify the adapter.
     */
    private List<SStockListResp.ContentBean> stocks = new ArrayList<>();
    /**
     * Pulling down reloads from the start and pulling up asks for the next page, both for the same
     * key and type.
     */
    private RefreshListenerAdapter refreshListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            presenter.refresh(listKey, listType);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            presenter.loadMore(listKey, listType);
        }
    };
    /**
     * Stays null until setRetryListener is called; it is only invoked by the empty-view button
     * that initView adds when listKey is -1.
     */
    private View.OnClickListener retryListener;

    /**
     * Arguments are stored under "key" and "type", the names onAttach reads, so the fragment must
     * be built here for those values to arrive.
     */
    public static SStockListFragment newInstance(int listKey, int listType) {
        SStockListFragment fragment = new SStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", listKey);
        bundle.putInt("type", listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must be non-null here, which holds when the fragment comes from
        // newInstance.
        Bundle arguments = getArguments();
        listKey = arguments.getInt("key", 0);
        listType = arguments.getInt("type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The adapter is attached before the first request so results delivered to setData have a list
     * and adapter to fill. The loading view is shown first and is replaced by the content, error
     * or login view when the presenter answers.
     */
    @Override
    protected void initView() {
        setColumnTitles();
        adapter = createAdapter();
        recycle.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // The state layout's refresh button shows the loading view again and repeats the
        // first-page request.
        mStateLayout.setOnRefreshClickListener(stateRetryListener);
        if (listKey == -1) {
            // this list's state view gets a button that runs the listener set by the parent
            StateLayoutConfig config = new StateLayoutConfig();
            config.setOnButtonClickListener(view -> this.retryListener.onClick(mStateLayout));
            mStateLayout.setEmptyViewConfig(config);
        }
        mStateLayout.showLoadingView();
        refreshLayout.setOnRefreshListener(refreshListener);
        presenter.refresh(listKey, listType);
    }

    private void setColumnTitles() {
        textC1.setText(R.string.app_celebrity_name);
        textC2.setText(R.string.app_current_price_unit);
        textC3.setText(R.string.app_updown_unit);
        textC4.setText(R.string.app_updown_percent);
    }

    /**
     * Assigns the adapter field itself and also returns it, so the assignment in initView stores
     * the same instance.
     */
    private CommonAdapter<SStockListResp.ContentBean> createAdapter() {
        adapter = new CommonAdapter<SStockListResp.ContentBean>(getContext(), stocks, R.layout.item_stock_exchange) {
            @Override
            public void convert(ViewHolder holder, SStockListResp.ContentBean item) {
                bindStockItem(holder, item);
            }
        };
        return adapter;
    }

    private void bindStockItem(ViewHolder holder, SStockListResp.ContentBean item) {
        ImageView ivHeader = holder.getView(R.id.ivHeader);
        // RequestOptions.circleCropTransform() is applied to the header image request as it stands.
        ImageLoader2.with(ivHeader).load(item.getStarHeader()).centerCrop().apply(RequestOptions.circleCropTransform()).into(ivHeader);
        holder.setText(R.id.tvShareCode, getString(R.string.app_stock_code_and, item.getProductCode()));
        holder.setText(R.id.tvName, item.getStarName());
        holder.setText(R.id.tvPrice, item.getPriceCur());
        // Change since the previous day, worked out as current price minus yesterday's price on
        // the string values.
        String exchange = NumberUtils.subtract(item.getPriceCur(), item.getPriceYsday());
        holder.setText(R.id.tvExchange, exchange);
        // When there is no change, the division is skipped and a fixed 0.00% is shown. Otherwise,
        // for a current price of 12.5 and yesterday's 10, the change is 2.5 and the percent is 2.5
        // times 100 divided by 10, which is 25.
        if (Double.valueOf(exchange) == 0) {
            holder.setText(R.id.tvExchangePercent, "0.00%");
        } else {
            holder.setText(R.id.tvExchangePercent, NumberUtils.divide(NumberUtils.multiply(exchange, "100"), item.getPriceYsday()) + "%");
        }
        // A zero or rising change is drawn in red and a falling one in green.
        if (Double.valueOf(exchange) >= 0) {
            holder.setTextColor(R.id.tvExchange, getResources().getColor(R.color.red));
            holder.setBackgroundRes(R.id.tvExchangePercent, R.drawable.draw_red_btn);
        } else {
            holder.setTextColor(R.id.tvExchange, getResources().getColor(R.color.green));
            holder.setBackgroundRes(R.id.tvExchangePercent, R.drawable.draw_green_btn);
        }
        // The detail screen receives the header image under both "url" and "starHeader", along
        // with the name, code and key.
        holder.getItemView().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", item.getStarHeader());
            bundle.putString("startName", item.getStarName());
            bundle.putString("productCode", item.getProductCode());
            bundle.putString("starHeader", item.getStarHeader());
            bundle.putString("key", item.getKey());
            FragmentActivity.startByName(StockDetailFragment.class.getName(), bundle);
        });
    }

    /**
     * Nothing is requested while listType is -1.
     */
    public void refreshData() {
        if (listType != -1) {
            presenter.refresh(listKey, listType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both pull animations are ended before the error view is shown, so neither spinner is left
     * running.
     */
    @Override
    public void showError(String message) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        mStateLayout.showErrorView(message);
    }

    @Override
    public void showLoadMoreEmpty() {
        // Ends load-more by telling the refresh layout that no further pages exist.
        refreshLayout.finishLoadmoreByEmpty();
    }

    @Override
    public void setData(List<? extends SStockListResp.ContentBean> newItems) {
        stocks.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        appendData(newItems);
    }

    @Override
    public void appendData(List<? extends SStockListResp.ContentBean> moreItems) {
        recycle.setVisibility(View.VISIBLE);
        int oldSize = stocks.size();
        stocks.addAll(moreItems);
        if (adapter != null) {
            adapter.notifyItemRangeInserted(oldSize, moreItems.size());
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        mStateLayout.showContentView();
    }

    @Override
    public void showLoading() {
        mStateLayout.showLoadingView();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showEmpty() {
        // An empty result shows the state layout's login view, which is given this fragment.
        mStateLayout.showLoginView(this);
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 10000 shows the loading view and reloads the first
        // page.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            mStateLayout.showLoadingView();
            presenter.refresh(listKey, listType);
        }
    }

    /**
     * Field initializers run in source order during construction, so this is set before initView
     * hands it to the state layout.
     */
    private View.OnClickListener stateRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStateLayout.showLoadingView();
            presenter.refresh(listKey, listType);
        }
    };

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}
