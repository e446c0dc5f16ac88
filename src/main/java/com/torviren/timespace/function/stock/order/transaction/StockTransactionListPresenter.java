/*
 * Loads transaction or delegation records page by page for a date range, and tells the view
 * whether to replace, append, show empty or show no more. refresh always asks for page 1, and
 * loadMore asks for the page after the last one that succeeded, unless that success said nothing
 * more remains. Both go through load, whose observer changes page and noMore only on a successful
 * response, so a failed request can be retried with the same page number.
 */
package com.torviren.timespace.function.stock.order.transaction;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.StockDetailListResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 成交/委托记录：按时间段分页加载，delegation 为 true 时加载委托记录，否则加载成交记录
 */
public class StockTransactionListPresenter extends BasePresenter<StockTransactionListView> {

    private StockRepository model = new StockRepository();
    /** 已加载到的页码 */
    private int page;
    /** 最后一次成功的响应已是最后一页 */
    private boolean noMore;

    public void refresh(String startDate, String endDate, boolean delegation) {
        load(1, startDate, endDate, delegation);
    }

    public void loadMore(String startDate, String endDate, boolean delegation) {
        if (noMore) {
            getViewState().showNoMore();
            return;
        }
        // With page 2 loaded, this requests page 3; the field becomes 3 only when that reply
        // succeeds.
        load(page + 1, startDate, endDate, delegation);
    }

    /**
     * The final parameter page hides the field, and the callback compares and stores this
     * requested number.
     */
    private void load(final int page, String startDate, String endDate, boolean delegation) {
        model.getTransactionList(page, startDate, endDate, delegation, new Observer<StockDetailListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(StockDetailListResp resp) {
                // A failed status leaves page and noMore as they were.
                if (!resp.isSuccess()) {
                    getViewState().showError(resp.getStatusMsg());
                    return;
                }
                boolean empty = resp.getContent() == null || resp.getContent().isEmpty();
                // The field is written through the outer class name because the parameter hides
                // it.
                StockTransactionListPresenter.this.page = page;
                // noMore comes from the server flag, not from the row count, so a non-empty page
                // can still end the list.
                noMore = resp.isDataNomore();
                // Page 1 replaces the rows, so a refresh drops old ones; an empty page 1 shows the
                // empty state instead.
                if (page == 1) {
                    if (empty) {
                        getViewState().showEmpty();
                    } else {
                        getViewState().replaceItems(resp.getContent());
                    }
                } else if (empty) {
                    // An empty later page means there is nothing to append.
                    getViewState().showNoMore();
                } else {
                    getViewState().appendItems(resp.getContent());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any other exception shows nothing in the view.
                if (e instanceof ResponseThrowable) {
                    getViewState().showError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
