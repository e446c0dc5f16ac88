/*
 * Runs a stock search by keyword and routes the reply to one of three view outcomes: a result
 * list, an empty result, or an error.
 */
package com.torviren.timespace.presenter.stock2;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;

/**
 * 股票搜索P类
 */

public class StockSearchPresenter extends BasePresenter<StockSearchView> {

    private StockRepository stockApi = new StockRepository();

    /**
     * 搜索股票
     *
     * @param keyword 搜索关键字
     */
    public void searchStocks(String keyword) {
        addDisposable(stockApi.searchStockQuotation(keyword)
                .subscribe(resp -> {
                    // isSuccess is checked first, so a reply is treated as empty only when it is
                    // not a success, and any other unsuccessful reply shows its message.
                    if (resp.isSuccess()) {
                        getViewState().showSearchResults(resp.getData());
                    } else if (resp.isEmpty()) {
                        getViewState().showSearchEmpty();
                    } else {
                        getViewState().showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Failures other than ResponseThrowable make no view call, so the screen keeps
                    // its previous state.
                    if (throwable instanceof ResponseThrowable) {
                        showSearchError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showSearchError(String message) {
        getViewState().showError(message);
    }
}
