package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.StockDeputeResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 委托（撤单）列表：加载未成交委托，撤单后重新加载
 */
public class StockDeputePresenter extends BasePresenter<StockDeputeView> {

    private StockRepository model = new StockRepository();

    public void loadData() {
        model.getDeputeList(new Observer<StockDeputeResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(StockDeputeResp resp) {
                if (!resp.isSuccess()) {
                    getViewState().showError(resp.getStatusMsg());
                } else if (resp.getContent() == null || resp.getContent().isEmpty()) {
                    getViewState().showEmpty();
                } else {
                    getViewState().showData(resp.getContent());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResponseThrowable) {
                    getViewState().showError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 撤单
     */
    public void cancelDepute(String tradeNo) {
        model.cancelOrder(tradeNo, new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                if (resp.isSuccess()) {
                    loadData();
                } else {
                    getViewState().showError(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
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
