package com.torviren.timespace.presenter.chart;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;

public class MinuteLinePresenter extends BasePresenter<MinuteLineView> {

    private StockRepository repository = new StockRepository();

    /**
     * Makes one request with no paging; success passes the data to showStarInfo and a failed
     * response's message goes to showMinuteLineError.
     */
    public void loadMinuteLine(int stockId) {
        repository.getMinuteLine(stockId)
                .subscribe(minuteLineResp -> {
                    if (minuteLineResp.isSuccess()) {
                        getViewState().showStarInfo(minuteLineResp.getData());
                    } else {
                        showError(minuteLineResp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable supplies a message for showMinuteLineError.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                });
    }

    private void showError(String msg) {
        getViewState().showMinuteLineError(msg);
    }

}
