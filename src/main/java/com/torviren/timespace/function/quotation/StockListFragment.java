/*
 * Shows a paged list of stock quotes for one stock type, with pull-to-refresh and automatic
 * load-more. onAttach reads the type and the caller tag from the arguments. onCreateContent wires
 * the views, then either restores saved items without a request or builds the adapter and asks
 * listPresenter for the first page. The items are saved to the instance state. Tapping a row
 * either returns the choice to the calling activity or opens the stock detail for a result, and a
 * successful result triggers a reload. The "-1"/"quotation" combination gets a dark empty view
 * whose clicks, like the first empty result, go to an outside retry listener.
 */
package com.torviren.timespace.function.quotation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListActivity;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.stock.EmptyStateView;
import com.torviren.timespace.function.stock.detail.StockBundle;
import com.torviren.timespace.function.stock.detail.StockDetailFragment;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.presenter.stock.StockQuotationPresenter;
import com.torviren.timespace.presenter.stock.StockListView;

import java.util.ArrayList;

public class StockListFragment extends PagedListActivity<StockQuotationDetailResp.DataBean> implements StockListView<StockQuotationDetailResp.DataBean>{

    /**
     * Filled by StockListPresenterBinder; not set anywhere in this class.
     */
    StockQuotationPresenter listPresenter;
    private BaseAdapter2<StockQuotationDetailResp.DataBean> adapter;
    RecyclerView recyclerView2;
    SmartRefreshLayout refreshLayout2;
    StateLayout stateLayout2;
    /**
     * Read from the arguments in onAttach. When it is null, requestStockList sends nothing.
     */
    private String stockType;
    private View.OnClickListener retryClickListener;
    private String from;
    /**
     * Cleared only by the first empty result of the "-1"/"quotation" list; other lists leave it
     * true.
     */
    private boolean firstLoad = true;

    /**
     * Stores the three values under the keys the class reads back. The lazy-load flag is not read
     * in this class.
     */
    public static StockListFragment newInstance(String type, String from, boolean boolLazy) {
        StockListFragment stockListFragment = new StockListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stockType", type);
        bundle.putBoolean("intent_boolean_lazyLoad", boolLazy);
        bundle.putString("from", from);
        stockListFragment.setArguments(bundle);
        return stockListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the fragment came from newInstance. With no arguments, getArguments returns null
        // and the next line throws.
        Bundle arguments = getArguments();
        stockType = arguments.getString("stockType");
        from = arguments.getString("from");
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(R.layout.fragment_stock_list);
        recyclerView2 = (RecyclerView) findView(R.id.recycle);
        refreshLayout2 = (SmartRefreshLayout) findView(R.id.refreshLayout);
        stateLayout2 = (StateLayout) findView(R.id.stateLayout);
        // Only the "-1" type opened from "quotation" replaces the empty view, and its clicks are
        // forwarded to retryClickListener.
        if ("-1".equals(stockType) && "quotation".equals(from)) {
            EmptyStateView view = new EmptyStateView();
            view.enableDarkTheme();
            view.setClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    onRetryClick(v);
                }
            });
            stateLayout2.setEmptyView(view);
        }
        bindRecyclerView(recyclerView2);
        refreshLayout2.setEnableAutoLoadMore(true);
        refreshLayout2.setHeaderHeight(100f);
        bindRefreshLayout(refreshLayout2, true);
        bindStateLayout(stateLayout2, true);
        recyclerView2.addItemDecoration(new DrawableDivider(getContext(), 1, R.drawable.draw_divider_for_black));
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        // On restore, a non-empty saved list turns lazy loading off and is shown without a
        // request. A null or empty one shows the empty state and sets no adapter. A fresh start
        // builds the adapter and loads.
        if (savedInstanceState!=null) {
            // createAdapter reads items when it runs, so items is assigned before initAdapter to
            // make the new adapter show the restored rows.
            items = (ArrayList<StockQuotationDetailResp.DataBean>) savedInstanceState.getSerializable("quotation_data");
            if (items!=null && !items.isEmpty()){
                setLazyLoadEnabled(false);
                initAdapter(true);
            }else {
                stateLayout2.showEmpty();
            }
        }else {
            initAdapter(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as a Serializable and cast back to ArrayList in onCreateContent, so items must
        // stay an ArrayList.
        outState.putSerializable("quotation_data", items);
    }

    /**
     * With true, the adapter is only attached. With false, the state layout's action runs and the
     * first page is requested.
     */
    public void initAdapter(boolean notNeddLoad){
        stateLayout2.hide();
        adapter = createAdapter();
        recyclerView2.setAdapter(adapter);
        if (!notNeddLoad) {
            stateLayout2.onStateAction();
            requestStockList();
        }
    }

    public int getRequestType() {
        return -1;
    }

    /**
     * Does nothing until setRetryClickListener supplies a listener.
     */
    private void onRetryClick(View v){
        if (retryClickListener!=null) {
            retryClickListener.onClick(v);
        }
    }

    private BaseAdapter2<StockQuotationDetailResp.DataBean> createAdapter(){
        adapter = new StockExchangeAdapter(getContext(), items);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<StockQuotationDetailResp.DataBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder viewHolder, @Nullable StockQuotationDetailResp.DataBean item, int position) {
                // Clicks with no item are ignored.
                if (item != null) {
                    // When picked for the exchange center, the row goes back to the calling
                    // activity as an ExchangeCenterBundle under "data", and the activity finishes.
                    if ("exchange_center".equals(from)) {
                        ExchangeCenterBundle bundle = new ExchangeCenterBundle();
                        bundle.setStockName(item.getStockName());
                        bundle.setStockCode(item.getStockCode());
                        bundle.setSelected(true);
                        bundle.setType(item.getId());
                        Intent intent = new Intent();
                        intent.putExtra("data", bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        StockBundle bundle = new StockBundle();
                        bundle.setName(item.getStockHeader());
                        bundle.setStatus(item.getId());
                        bundle.setType(item.getStarId());
                        bundle.setCode(item.getStockName());
                        bundle.setHeader(item.getStockCode());
                        // Opens the detail with request code 1, which onActivityResult watches to
                        // refresh the list.
                        FragmentActivity.startForResult(StockListFragment.this, StockDetailFragment.newInstance(bundle), 1);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder viewHolder, @Nullable StockQuotationDetailResp.DataBean item, int position) {
                return false;
            }
        });
        return adapter;
    }

    /**
     * Used for the first load, for a reload after a result, and for pull-to-refresh.
     */
    public void requestStockList() {
        if (stockType!=null) {
            listPresenter.reload(stockType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK, for request code 1 (the detail opened above) or 10000.
        if (resultCode == Activity.RESULT_OK&&(requestCode == 10000 || 1 == requestCode)) {
            stateLayout2.onStateAction();
            requestStockList();
        }
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * The base class handles the empty result first, then the special list notifies the retry
     * listener once, passing the state layout as the view.
     */
    @Override
    public void onListEmpty() {
        super.onListEmpty();
        if (firstLoad) {// the first empty result of the "-1" quotation list fires the click listener once
            if ("-1".equals(stockType) && "quotation".equals(from)) {
                onRetryClick(stateLayout2);
                firstLoad = false;
            }
        }
    }

    @Override
    public void reloadList() {
        requestStockList();
    }

    /**
     * Unlike reloadList, this calls the presenter even when stockType is null.
     */
    @Override
    public void loadMoreList() {
        listPresenter.loadNextPage(stockType);
    }

}
