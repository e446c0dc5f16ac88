/*
 * Loads one page of trading activity from ModelApi and reports rows, an empty state or an error to
 * a TradingDynamicView. refresh resets paging and requests page 1. The reply is handled in one
 * subscribe call, whose error branch shows only ResponseThrowable messages.
 */
package com.torviren.timespace.presenter.trading;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;

/** 交易动态 */
public class TradingDynamicPresenter extends BasePresenter<TradingDynamicView> {

    private ModelApi model;
    private TradingDynamicResp lastResponse;
    private int page;

    public TradingDynamicPresenter() {
        model = new ModelApi();
        page = 0;
    }

    /** Resets paging and loads the first page. */
    public void refresh() {
        page = 0;
        lastResponse = null;
        loadPage(page + 1);
    }

    private void loadPage(final int page) {
        // page is stored only after a successful reply, and the empty check uses
        // RespHelper.isEmpty on the whole response.
        addDisposable(model.getTradingDynamic(page, 102).subscribe(resp -> {
            if (resp.isSuccess()) {
                TradingDynamicPresenter.this.page = page;
                if (RespHelper.isEmpty(resp)) {
                    getViewState().showDynamicEmpty();
                } else {
                    getViewState().showDynamicList(resp.getData().getRows());
                }
            } else if (resp.isEmpty()) {
                getViewState().showDynamicEmpty();
            } else {
                showError(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    private void showError(String message){
        getViewState().showDynamicError(message);
    }
}
