/*
 * Loads pages of stock quotations into a StockListView and keeps track of the paging cursor.
 * reload clears the stored responses and the page, then loadNextPage asks for page + 1. loadPage
 * sends type "-1" to the followed list and any other type to a by-type server query. The followed
 * list comes from the server as one watched list when user info loads, or from the locally kept
 * follow ids when it does not. page, listResp and watchedResp are the shared state that decides
 * whether the next call reports the end instead of requesting again.
 */
package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.model.bean.resp.StockQuotationListResp;
import com.torviren.timespace.model.bean.resp.StockQuotationWatchedListResp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StockQuotationPresenter extends BasePresenter<StockListView<StockQuotationDetailResp.DataBean>> {

    /**
     * The last page loaded successfully; it stays unchanged on failure, so the next loadNextPage
     * retries the same index.
     */
    private int page = 0;
    /**
     * The latest paged response, checked by RespHelper.isEnd before a page other than 1 is
     * requested.
     */
    private StockQuotationListResp listResp;
    /**
     * Set once the watched list loads; while it is non-null, later calls only report the end.
     */
    private StockQuotationWatchedListResp watchedResp;

    private StockRepository api = new StockRepository();

    private void loadPage(int pageIndex, String type) {
        // Type "-1" selects the followed list; the user-info lookup then picks the server watched
        // list or the local follow ids.
        if ("-1".equals(type)) {
            addDisposable(AppStateManager.getInstance()
                    .fetchUserInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(table -> {
                        // 读取已登录但关注股票
                        requestWatchedList(pageIndex);
                    }, throwable -> {
                        // 读取未登录但关注股票
                        requestLocalPage(pageIndex);
                    }));
        } else {
            requestPage(pageIndex, type);
        }
    }

    private void requestPage(int pageIndex, String type) {
        // Page 1 skips the end check, so a first load is always requested; for later pages, for
        // example page 3 after page 2 came back as the end, onListEnd is sent with no request.
        if (RespHelper.isEnd(listResp) && pageIndex != 1) {
            getViewState().onListEnd();
        } else {
            addDisposable(api.getStockQuotationListByType(pageIndex, type)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            // State advances only on success: after reload, a successful first
                            // page sets page to 1, so the next loadNextPage asks for page 2.
                            page = pageIndex;
                            listResp = resp;
                            StockQuotationListResp.DataBean data = resp.getData();
                            // An empty result shows the empty state; the first page replaces the
                            // list along with its total, later pages append, and either may also
                            // signal the end.
                            if (RespHelper.isEmpty(resp)) {
                                getViewState().onListEmpty();
                            } else if (data.isFirst()) {
                                getViewState().updateList(data.getRows(), data.getTotal());
                                if (data.isEnd())
                                    getViewState().onListEnd();
                            } else {
                                getViewState().appendList(data.getRows());
                                if (data.isEnd())
                                    getViewState().onListEnd();
                            }
                        } else if (resp.isEmpty()) {
                            // An unsuccessful response that is empty is still shown as an empty
                            // list rather than as an error.
                            getViewState().onListEmpty();
                        } else {
                            showError(resp.getMsg());
                        }
                    }, throwable -> {
                        // Only ResponseThrowable errors reach the view; other throwables end the
                        // load without a callback.
                        if (throwable instanceof ResponseThrowable) {
                            showError(((ResponseThrowable) throwable).message);
                        }
                    }));
        }
    }

    private void requestLocalPage(int pageIndex) {
        if (RespHelper.isEnd(listResp) && pageIndex != 1) {
            getViewState().onListEnd();
        } else {
            List<Integer> ids = AppStateManager.getInstance().getFollowStocks();
            // With no locally followed ids the list is empty and no request is made.
            if (ids.isEmpty()) {
                getViewState().onListEmpty();
            } else {
                addDisposable(api.getStockQuotationListByIds(pageIndex, ids)
                        .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                page = pageIndex;
                                listResp = resp;
                                StockQuotationListResp.DataBean data = resp.getData();
                                // Unlike requestPage, no end signal is sent here; the next call
                                // stops at the RespHelper.isEnd guard instead.
                                if (data.isEmpty()) {
                                    getViewState().onListEmpty();
                                } else if (data.isFirst()) {
                                    getViewState().updateList(data.getRows(), data.getTotal());
                                } else {
                                    getViewState().appendList(data.getRows());
                                }
                            } else {
                                showError(resp.getMsg());
                            }
                        }, throwable -> {
                            if (throwable instanceof ResponseThrowable) {
                                showError(((ResponseThrowable) throwable).message);
                            }
                        }));
            }
        }
    }

    // the watched list is loaded once; later requests report the end of the list
    private void requestWatchedList(int pageIndex) {
        if (watchedResp != null) {
            getViewState().onListEnd();
        } else {
            // pageIndex is passed to the request, but page is not updated on this path.
            api.getWatchedStockList(pageIndex, new Observer<StockQuotationWatchedListResp>() {

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(StockQuotationWatchedListResp resp) {
                    if (resp.isSuccess()) {
                        watchedResp = resp;
                        // The list is shown only when the response is non-empty and its data is a
                        // non-null, non-empty list; otherwise the view gets onListEmpty.
                        if (!resp.isEmpty() && resp.getData() != null && !resp.getData().isEmpty()) {
                            // The list size serves as the total, since the watched list arrives in
                            // a single response.
                            getViewState().updateList(resp.getData(), resp.getData().size());
                            // Server-side follows are copied into AppStateManager, so local follow
                            // checks agree with them.
                            saveWatchedIds(resp.getData());
                        } else {
                            getViewState().onListEmpty();
                        }
                    } else {
                        showError(resp.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ResponseThrowable) {
                        int code = ((ResponseThrowable) e).code;
                        // Errors with code 1007 are not shown; a ResponseThrowable with any other
                        // code is reported as a list failure.
                        if (code != 1007)
                            showError(((ResponseThrowable) e).message);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * save followed ids after load watched list
     * @param list detail list
     */
    private void saveWatchedIds(List<StockQuotationDetailResp.DataBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (StockQuotationDetailResp.DataBean bean : list) {
            ids.add(bean.getId());
        }

        // Ids keep the order of the detail list; how duplicates with already stored ids are
        // handled is up to addFollowStocks.
        AppStateManager.getInstance().addFollowStocks(ids);
    }

    private void showError(String msg) {
        // Every load failure, whatever the page, goes to onListFailed; this presenter never calls
        // onListMoreFailed.
        getViewState().onListFailed(msg);
    }

    public void reload(String type) {
        // Clearing both responses lets the end guards pass again, and a page of 0 makes
        // loadNextPage request page 1.
        page = 0;
        watchedResp = null;
        listResp = null;
        loadNextPage(type);
    }

    public void loadNextPage(String type) {
        loadPage(page + 1, type);
    }
}
