/*
 * Loads one stock-issue record by numeric id from StockRepository. On success it sends the record
 * to the view's showStarInfo; otherwise the response or ResponseThrowable message goes to
 * showStockIssueInfoError.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;

public class StockIssueInfoPresenter extends BasePresenter<StockIssueInfoView> {

    private StockRepository repository;


    public void loadStockIssueInfo(int id) {
        addDisposable(repository.getStockIssueInfo(id)
                .subscribe(resp -> {
                    // The success flag alone picks the branch; a successful response passes
                    // getData on as is, even when it is null.
                    if (resp.isSuccess()) {
                        getView().showStarInfo(resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Throwables other than ResponseThrowable reach no view method.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showError(String msg) {
        getView().showStockIssueInfoError(msg);
    }

    public StockIssueInfoPresenter() {
        repository = new StockRepository();
    }

}
