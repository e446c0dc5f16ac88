/*
 * Lets the user search for stars by name and opens the tapped star's detail page. Debounced text
 * changes from the input box reset paging and call search, which requests one page at a time from
 * ModelApi and fills the list. Pull-to-refresh and load-more reuse the same search method, sharing
 * the keyword, currentPage and starListResp fields. Tapping a row records the row and asks
 * StarStockPresenter for that star's stock. The presenter reports back through showStarStock,
 * which opens either a celebrity page or a stock page.
 */
package com.torviren.timespace.function.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImageInputBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;
import com.torviren.timespace.common.view.filter.SpecialCharInputFilter;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.function.stock.detail.StockBundle;
import com.torviren.timespace.function.stock.detail.StockDetailFragment;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.StarListResp;
import com.torviren.timespace.model.bean.resp.StarStockResp;
import com.torviren.timespace.presenter.star.StarStockPresenter;
import com.torviren.timespace.presenter.star.StarStockView;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能：搜索
 */
@Deprecated
public class SearchFragment extends BaseAppFragment implements StarStockView {

    @BindView(R.id.topview) ImmersionTopView topview;
    @BindView(R.id.recycleview) RecyclerView recycleview;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvCancel) TextView tvCancel;
    @BindView(R.id.inputSearch) ImageInputBox inputSearch;
    @BindView(R.id.tvDeleteAll) TextView tvDeleteAll;
    @BindView(R.id.tvNotify) TextView tvNotify;
    /**
     * These view fields are filled by ButterKnife in onCreateView and become null after unbind in
     * onDestroyView.
     */
    Unbinder unbinder;
    private EditText editText;
    private ModelApi searchModel = new ModelApi();
    /**
     * The row the user tapped last; showStarStock uses it to ignore stock results that belong to
     * an earlier tap.
     */
    private StarListResp.DataBean.ContentBean selectedBean;

    /**
     * This is the backing list shared with the adapter, so every change to it is followed by a
     * notify call.
     */
    private List<StarListResp.DataBean.ContentBean> items = new ArrayList<>();
    private BaseAdapter2<StarListResp.DataBean.ContentBean> adapter;

    /**
     * The request currently in flight; search disposes it before starting another, so only one
     * page request is active at a time.
     */
    private Disposable searchDisposable;
    /**
     * The trimmed query behind the current results; it is null between a text change and the
     * following search call.
     */
    private String keyword;
    /**
     * The last page that was loaded successfully, where 0 means none yet; search always requests
     * currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * The last successful response, which search checks to tell whether the final page has already
     * been loaded.
     */
    private StarListResp starListResp;

    /**
     * Set by SearchBinder through the MVP library, not assigned in this class.
     */
    StarStockPresenter marketPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.resetToStatusBar();
        editText = inputSearch.getEditText();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Emoji and special characters are filtered out, and input is capped at 300 characters.
        editText.setFilters(new InputFilter[]{
            new EmojiInputFilter(),
            new SpecialCharInputFilter(),
            new InputFilter.LengthFilter(300)
        });

        // 初始化提示状态
        showNotify(getString(R.string.app_search_a_content));

        // 搜索处理
        addDisposable(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(editText)
            .debounce(500, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.applyDefault())
            .subscribe(sequence -> {
                // With the 500 ms debounce, fast typing of "abc" produces one emission. Every
                // emission starts over from page 1: paging is reset so that the previous query's
                // end-of-list state cannot block the new search.
                keyword = null;
                resetPaging();

                // An empty box restores the prompt, hides the clear button, turns off both pull
                // gestures and empties the list.
                if (sequence.length() == 0) {
                    showNotify(getString(R.string.app_search_a_content));
                    tvDeleteAll.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(false);

                    // The adapter is only notified when there are rows to remove.
                    if (items.size() > 0) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Non-empty text turns the pull gestures back on, because they are off while
                    // the box is empty.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                    tvDeleteAll.setVisibility(View.VISIBLE);
                    search(sequence.toString());
                }
            }));

        // 列表
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new BaseAdapter2<StarListResp.DataBean.ContentBean>(getContext(), items, R.layout.item_search) {
            @Override
            public void convert(BaseViewHolder holder, StarListResp.DataBean.ContentBean bean) {

                ImageView avatar = (ImageView) holder.findView(R.id.ivHeader);
                // Rows are recycled, so any pending load for this ImageView is cleared first;
                // otherwise a previous star's avatar could appear here.
                ImageLoader.with(asFragment()).clear(avatar);
                ImageLoader.with(asFragment())
                    .load(bean.getStarHeader())
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar);

                holder.setText(R.id.tvName, bean.getStarName());
                // A tap stores the row, requests that star's stock and shows a loading dialog. The
                // answer arrives in showStarStock, which also dismisses the dialog.
                holder.itemView.setOnClickListener(v -> {
                    selectedBean = bean;
                    marketPresenter.loadStarStock(bean.getId());
                    DialogManager.getInstance().showLoading(SearchFragment.this.getContext());
                });
            }
        };
        recycleview.setAdapter(adapter);

        // 刷新
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current keyword and lets search request the page after
                // currentPage.
                search(keyword);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no keyword there is nothing to reload, so the header is simply closed.
                if (StringUtils.isEmpty(keyword)) {
                    refreshLayout.closeHeaderOrFooter();
                } else {
                    // A refresh starts again from page 1, and the page-1 branch in search replaces
                    // the existing rows.
                    resetPaging();
                    search(keyword);
                }
            }
        });
    }

    /**
     * Clearing starListResp also clears the end-of-list state that search checks.
     */
    private void resetPaging() {
        currentPage = 0;
        starListResp = null;
    }

    /**
     * Loads the next page for text and appends it, replacing the list when that page is page 1.
     * Callers reset paging first when they want page 1.
     */
    private void search(String text) {
        keyword = text.trim();

        // There is no request when the keyword is blank or the last response marked the end, and
        // the footer then shows that nothing more can load.
        if (StringUtils.isEmpty(keyword) || RespHelper.isEnd(starListResp)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // Disposing the older request keeps a late response for an earlier keyword from being
        // added to the new results.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // currentPage only advances once a page loads successfully. For example, from page 2 this
        // requests page 3; if that fails, the next load-more asks for page 3 again.
        final int page = currentPage + 1;

        searchDisposable = searchModel.getStarList(keyword, page)
            .subscribe((StarListResp response) -> {
                if (response.isSuccess()) {

                    starListResp = response;

                    // An empty successful page replaces the list with the no-data message instead
                    // of appending nothing.
                    if (RespHelper.isEmpty(starListResp)) {
                        showEmptyMessage(getString(R.string.app_search_data_null));
                    } else {
                        // Page 1 drops rows from an earlier keyword or from before a refresh.
                        if (page == 1) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Only the new range is announced: with 20 rows and a page of 10, this
                        // notifies the insertion of 10 rows at position 20.
                        int start = items.size();
                        items.addAll(response.getData().getRows());
                        adapter.notifyItemRangeInserted(start, items.size() - start);

                        currentPage = page;
                        hideNotify();
                    }

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    // When the response is not successful, an empty result shows the no-data
                    // message and anything else shows the server's message in a dialog.
                    if (response.isEmpty()) {
                        showEmptyMessage(getString(R.string.app_search_data_null));
                    } else {
                        showMessageDialog(response.getMsg());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            }, error -> {
                // Only ResponseThrowable carries a message to show the user; other errors are just
                // logged. Both indicators are stopped in either case.
                if (error instanceof ResponseThrowable) {
                    showMessageDialog(((ResponseThrowable) error).message);
                }
                Timber.i(error);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            });
        // The request is also passed to addDisposable, just as the text-change subscription is.
        addDisposable(searchDisposable);
    }

    private void showNotify(String msg) {
        tvNotify.setVisibility(View.VISIBLE);
        tvNotify.setText(msg);
    }

    /**
     * Empties the list before showing msg in the notice view.
     */
    private void showEmptyMessage(String msg) {
        items.clear();
        adapter.notifyDataSetChanged();
        showNotify(msg);
    }

    private void hideNotify() {
        tvNotify.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the view fields to null.
        unbinder.unbind();
    }

    @OnClick({ R.id.tvCancel, R.id.tvDeleteAll })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // Cancel hides the keyboard before it closes the hosting activity.
                KeyboardUtils.hideSoftInput(editText);
                getActivity().finish();
                break;
            case R.id.tvDeleteAll:
                // Clear only empties the input box and leaves the list untouched.
                inputSearch.setInputString("");
                break;
        }
    }

    @Override
    public void showStarStock(StarStockResp.DataBean data, boolean enable) {
        // Dismisses the loading dialog that the row click opened.
        DialogManager.getInstance().dismissAll();
        // A result is only acted on if it is for the star tapped last. If the user taps A and then
        // B, a late result for A is ignored.
        if (selectedBean.getId() == data.getStarId()) {
            StarListResp.DataBean.ContentBean selected = selectedBean;

            // When enable is false the celebrity page opens with the star id; otherwise the stock
            // page opens with a bundle filled from the row and the returned stock id.
            if (!enable) {
                FragmentActivity.startFragment(CelebrityDetailFragment.newInstance(
                    new CelebrityDetailBundle(selected.getId())
                ));
            } else {
                StockBundle bundle = new StockBundle();
                bundle.setName(selected.getStarHeader());
                bundle.setStatus(data.getStockId());
                bundle.setType(selected.getId());
                bundle.setCode(selected.getStarName());

                FragmentActivity.startFragment(StockDetailFragment.newInstance(bundle));
            }
        }
    }
}
