/*
 * Lists followed news items in a paged, pull-to-refresh RecyclerView and opens a tapped item in
 * WebActivity. initData builds the adapter over the news list, wires pull-down to refresh() and
 * pull-up to loadPage(), and then triggers the first load. onResume and a result with request code
 * 1000 also reload. loadPage asks BankCardModel.getFollowNews for page + 1, and only a successful
 * response advances page and changes news, clearing it first when page 1 arrives. Reported
 * failures on page 1 go to the StateLayout and later ones to a toast, and both refresh indicators
 * are finished after every response or error.
 */
package com.torviren.timespace.function.user.mine.follow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebPageRegistry;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.share.NewsShareInfo;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.bean.NewsResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的新闻
 */
public class FollowNewsFragment extends BaseMvpFragment {
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, and after that
     * the bound view fields are null.
     */
    Unbinder unbinder;
    private BaseAdapter2<NewsResp.ContentBean> newsAdapter;
    /**
     * Source of followed-news pages; each loadPage call subscribes a new Observer and passes its
     * Disposable to addDisposable.
     */
    private BankCardModel newsApi = new BankCardModel();
    /**
     * Backing list handed to newsAdapter; loadPage changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<NewsResp.ContentBean> news = new ArrayList<>();
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Last page number that loaded successfully, 0 before any; the next request is always page +
     * 1. Example: after pages 1 and 2 succeed, page is 2, so load-more asks for 3; if that reply
     * is not a success, page stays 2 and the next attempt asks for 3 again.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_news, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter = new BaseAdapter2<NewsResp.ContentBean>(getContext(), news, R.layout.item_news_ltor) {
            @Override
            public void convert(BaseViewHolder holder, NewsResp.ContentBean contentBean) {
                holder.setText(R.id.tvTitle, contentBean.getTitle());
                holder.getItemView().setOnClickListener(v -> {
                    // The share info is registered under the same static url that is then passed
                    // to WebActivity.start; the title fills both of the two text arguments.
                    WebPageRegistry.getInstance().put(contentBean.getStaticUrl(), new NewsShareInfo(contentBean.getKey(), contentBean.getTitle(), contentBean.getTitle(), contentBean.getCover()));
                    WebActivity.start(FollowNewsFragment.this.getActivity(), contentBean.getStaticUrl());
                });
                String cover = contentBean.getCover();
                ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
                // Cleared first so that a recycled row whose item has no cover does not keep the
                // previous item's image.
                ImageLoader.with(FollowNewsFragment.this).clear(ivCover);
                if (!StringUtils.isEmpty(cover)) {
                    // the cover may hold several comma-separated urls; the first one is shown
                    String[] strCover = cover.split("[,]");
                    ImageLoader.with(FollowNewsFragment.this)
                            .load(strCover[0])
                            .transform(new RoundedCorners(DensityUtils.dp2px(5f)))
                            .into(ivCover);
                }
            }
        };
        listview.setAdapter(newsAdapter);
        // Pull-up appends the next page, and pull-down restarts from page 1.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }
        });
        stateLayout.setOnRefreshClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                stateLayout.onStateAction();
                refresh();
            }
        });
        // First load on setup, in the same onStateAction-then-refresh order as the retry button.
        stateLayout.onStateAction();
        refresh();
    }

    @Override
    public void onResume() {
        // newsAdapter is only assigned in initData, so no reload happens before the list is set
        // up; after that, each resume reloads from page 1.
        if (newsAdapter != null) {
            refresh();
        }
        super.onResume();
    }

    private void refresh() {
        // Resetting to 0 makes loadPage request page 1, and a page-1 success is what clears news.
        page = 0;
        loadPage();
    }

    private void loadPage() {
        // Captured for each call: the callbacks compare against this value rather than the field,
        // so a page-1 reply still clears the list even if page has changed in the meantime.
        int nextPage = 1 + page;
        newsApi.getFollowNews(nextPage, new Observer<NewsResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(NewsResp newsResp) {
                handleResponse(newsResp);
            }

            public void handleResponse(NewsResp resp) {
                // Three outcomes: success appends; "no more data" means an empty list on page 1 or
                // the end of paging on later pages; anything else is an error.
                if (resp.isSuccess()) {
                    page = nextPage;
                    if (nextPage == 1) {
                        news.clear();
                    }
                    news.addAll(resp.getContent());
                    newsAdapter.notifyDataSetChanged();
                    stateLayout.hide();
                } else if (resp.isDataNomore()) {
                    if (nextPage == 1) {
                        stateLayout.showEmpty();
                    } else {
                        showNoMore();
                    }
                } else {
                    showError(resp.getStatusMsg(), nextPage);
                }
                // Both indicators are finished whatever kind of load this was, because the same
                // callback serves pull-down and pull-up.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Throwable throwable) {
                // Only a ResponseThrowable carries a message for the user; any other throwable is
                // only logged, with no change to the state layout and no toast.
                if (throwable instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) throwable).message, nextPage);
                }
                timber.log.Timber.w(throwable);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onComplete() {
                timber.log.Timber.i("onComplete");
            }
        });
    }

    /**
     * The page parameter is the requested page number and shadows the field. Page 1 replaces the
     * screen with the error view, while later pages keep the loaded list and show a toast.
     */
    private void showError(String error, int page) {
        if (page == 1) {
            stateLayout.showError(error);
        } else {
            showToast(error);
        }
    }

    private void showNoMore() {
        refreshLayout.finishLoadmoreByEmpty();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when a screen started with request code 1000 returns RESULT_OK.
        if (1000.0 == requestCode && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
