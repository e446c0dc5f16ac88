/*
 * Runs a stock search screen. Text typed in the top search box is debounced, stored in keyword,
 * and passed to stockSearchPresenter. The presenter answers through the StockSearchView callbacks,
 * which fill the shared stockList or show an empty or error state, and each callback stops the
 * refresh spinner. Pull-to-refresh and the state layout's refresh button repeat the current
 * search. Tapping a result either returns it to the calling activity or opens its detail and
 * closes this screen. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView.
 */
package com.torviren.timespace.function.quotation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.filter.SpecialCharInputFilter;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.SearchEmptyState;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.stock.detail.StockBundle;
import com.torviren.timespace.function.stock.detail.StockDetailFragment;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.presenter.stock2.StockSearchPresenter;
import com.torviren.timespace.presenter.stock2.StockSearchView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StockQuotationSelectFragment extends BaseAppFragment implements StockSearchView {

    /**
     * Holds the last debounced search text. Refreshes read it when they run, so they repeat the
     * latest query.
     */
    private String keyword;
    @BindView(R.id.textC1)
    TextView textC1;
    @BindView(R.id.textC2)
    TextView textC2;
    @BindView(R.id.textC3)
    TextView textC3;
    @BindView(R.id.textC4)
    TextView textC4;
    @BindView(R.id.table)
    LinearLayout table;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    Unbinder unbinder;
    /**
     * Assigned by StockQuotationSelectPresenterBinder, not in this class. searchByKeyword
     * calls it whenever keyword is non-empty.
     */
    StockSearchPresenter stockSearchPresenter;
    /**
     * The adapter is built over this list, and showSearchResults refills it in place before
     * notifying the adapter.
     */
    private List<StockQuotationDetailResp.DataBean> stockList = new ArrayList<>();
    private BaseAdapter2<StockQuotationDetailResp.DataBean> adapter;

    /**
     * Keeps the Unbinder so onDestroyView can release the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_quotation_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Sets the four column headers above the result list.
     */
    private void bindColumnTitles() {
        textC1.setText(R.string.app_celebrity);
        textC2.setText(R.string.app_current_price);
        textC3.setText(R.string.app_ups_and_downs);
        textC4.setText(R.string.app_updown_percent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts a custom search bar into the top view; its back arrow finishes the host activity.
        View centerView = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_search_view, null);
        topview.setCenterView(centerView);
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");
        ImageView topBackIv = centerView.findViewById(R.id.topBackIv);
        topBackIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
        ImageInputBox searchView = centerView.findViewById(R.id.iibInput);
        searchView.setVisibility(View.VISIBLE);
        searchView.setmHintText("请输入名人姓名/代币英文名");
        // Blocks emoji and special characters and caps the input at 300 characters.
        searchView.getEditText().setFilters(new InputFilter[]{new EmojiInputFilter(), new SpecialCharInputFilter(), new InputFilter.LengthFilter(300)});
        // Each text change restarts a 500 ms wait, so fast typing of "abc" sends one search for
        // "abc". The subscription goes through addDisposable.
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchView.getEditText())
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyDefault())
                .subscribe(charSequence -> {
                    keyword = charSequence.toString();
                    searchByKeyword();
                }));
        bindColumnTitles();
        // Load-more is off, since the search returns one list with no further pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> searchByKeyword());
        StateLayoutStyles.applyDefaultStyle(stateLayout);
        stateLayout.setOnRefreshClickListener(v -> searchByKeyword());
        stateLayout.setEmptyView(new SearchEmptyState());
        // Shows the search empty state until the first results arrive.
        stateLayout.showEmpty();
        Bundle arguments = getArguments();
        // Defaults to "exchange_center" when the argument is missing. If there are no arguments at
        // all, getArguments returns null and this call throws.
        String from = arguments.getString("from", "exchange_center");
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.addItemDecoration(new DrawableDivider(getContext(), 1, R.drawable.draw_divider_for_black));
        adapter = new StockExchangeAdapter(getContext(), stockList);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<StockQuotationDetailResp.DataBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder viewHolder, @Nullable StockQuotationDetailResp.DataBean item, int position) {
                // For the exchange center, the pick goes back as an ExchangeCenterBundle under
                // "data", as in StockListFragment.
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
                    // Opens the detail and then finishes this screen, so the detail is not started
                    // for a result here.
                    FragmentActivity.startFragment(StockDetailFragment.newInstance(bundle));
                    getActivity().finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder viewHolder, @Nullable StockQuotationDetailResp.DataBean item, int position) {
                return false;
            }
        });
        recycle.setAdapter(adapter);
        // Hides the soft keyboard 300 ms after the view is set up.
        addDisposable(Observable.just(Integer.valueOf(0)).delay(300L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyDefault())
                .subscribe(integer -> KeyboardUtils.hideKeyboard(getActivity())));
    }

    /**
     * An empty keyword sends no request; it just stops the spinner and shows the empty state.
     * Otherwise the presenter answers through one of the three callbacks below.
     */
    private void searchByKeyword() {
        if (StringUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            stateLayout.showEmpty();
        } else {
            stockSearchPresenter.searchStocks(keyword);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, every bound view field is null.
        unbinder.unbind();
    }

    @Override
    public void showError(String message) {
        // Each callback ends the pull-to-refresh started by the refresh listener.
        refreshLayout.finishRefresh();
        stateLayout.showError(message);
    }

    @Override
    public void showSearchEmpty() {
        refreshLayout.finishRefresh();
        stateLayout.showEmpty();
    }

    @Override
    public void showSearchResults(List<StockQuotationDetailResp.DataBean> data) {
        // Replaces the old results instead of appending, then hides the state layout to reveal the
        // list.
        stockList.clear();
        stockList.addAll(data);
        adapter.notifyDataSetChanged();
        stateLayout.hide();
        refreshLayout.finishRefresh();
    }
}
