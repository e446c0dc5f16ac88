/*
 * Loads a category's news list page by page and pushes each page or error to the view state.
 * refresh starts again at page 1 with the stored response cleared, while loadNextPage asks for the
 * page after currentPage. Both run through loadNews, which advances currentPage only on a
 * successful response.
 */
package com.torviren.timespace.presenter.news;

import android.support.annotation.IntRange;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class NewsListPresenter extends BasePresenter<NewsListView> {

    private NewsResp latestNews;
    private ModelApi newsApi = new ModelApi();
    /**
     * Last page that loaded; 0 means none, so the next request asks for page 1.
     */
    private int currentPage = 0;

    private void loadNews(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, int categoryId, int count) {
        if (RespHelper.isEnd(latestNews)) {
            getViewState().showNoMore();
            return;
        }
        Disposable disposable = newsApi.getNewsList(page, categoryId, count)
                .compose(RxTransformers.applyDefault())
                .subscribe(resp -> {
                    // Failures on page 1 go to showError, and failures on later pages go to
                    // showLoadMoreError.
                    if (resp.isSuccess()) {
                        latestNews = resp;
                        getViewState().showNewsList(resp.getData().getRows(), page);
                        // Updated only on success, so after a failed page 3 currentPage stays 2
                        // and loadNextPage asks for page 3 again.
                        currentPage = page;
                    } else if (page == 1) {
                        getViewState().showError(resp.getMsg());
                    } else {
                        getViewState().showLoadMoreError(resp.getMsg());
                    }
                }, e -> {
                    // Only ResponseThrowable errors reach the view; other throwables are just
                    // logged.
                    if (e instanceof ResponseThrowable) {
                        if (page == 1) {
                            getViewState().showError(((ResponseThrowable) e).message);
                        } else {
                            getViewState().showLoadMoreError(((ResponseThrowable) e).message);
                        }
                    }
                    Timber.i(e);
                });
        addDisposable(disposable);
    }

    public void loadNextPage(int categoryId, int count){
        loadNews(currentPage + 1, categoryId, count);
    }

    public void refresh(int categoryId, int count){
        currentPage = 0;
        latestNews = null;
        loadNews(currentPage + 1, categoryId, count);
    }

}
