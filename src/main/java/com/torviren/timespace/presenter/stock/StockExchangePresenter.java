package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;

/**
 * 旧版发行股票列表：按分类 key（-10 为全部发行中的股票）和列表类型 type 读取，结果交给 StockExchangeView
 */
public class StockExchangePresenter extends BasePresenter<StockExchangeView> {

    private StockRepository api = new StockRepository();

    public void loadStocks(int key, int type) {
        addDisposable(api.getIssueStocks(key, type)
                .subscribe(resp -> {
                    if (!resp.isSuccess()) {
                        getViewState().showError(resp.getStatusMsg());
                    } else if (resp.getContent() == null || resp.getContent().isEmpty()) {
                        getViewState().showEmpty();
                    } else {
                        getViewState().setData(resp.getContent());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        getViewState().showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }
}
