/*
 * Loads K-line rows for a stock and cycle one page at a time from StockRepository and sends them
 * to the view state. loadKLine resets paging and fetches page one, and loadMore asks for the page
 * after the last successful one. The page counter and last response are shared state that changes
 * only on a successful response, so a failed request leaves both as they were.
 */
package com.torviren.timespace.presenter.chart;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.resp.KLineResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class KLinePresenter extends BasePresenter<KLineView> {

    private StockRepository repository = new StockRepository();
    /**
     * Advances only on success: after the first load page is 1, so loadMore asks for 2; if that
     * fails, page stays 1 and the next loadMore asks for 2 again.
     */
    private int page;//当前请求的页数
    private KLineResp lastResponse;

    public void loadKLine(int stockId, String cycleCode) {
        page = 0;
        // Cleared so the end check in requestPage no longer sees the previous load's response.
        lastResponse = null;
        loadMore(stockId, cycleCode);
    }

    /**
     * The presenter stores no stock or cycle, so callers must pass the same stockId and cycleCode
     * used for loadKLine.
     */
    public void loadMore(int stockId, String cycleCode) {
        requestPage(stockId, cycleCode, page + 1);
    }

    private void requestPage(int stockId, String cycleCode, int nextPage) {
        if (RespHelper.isEnd(lastResponse)) {
            getViewState().showEnd();
            return;
        }
        repository.getStockKLine(stockId, nextPage, cycleCode)
                .subscribe(kLineResp -> {
                    if (kLineResp.isSuccess()) {
                        page = nextPage;
                        lastResponse = kLineResp;
                        KLineResp.DataBean dataBean = kLineResp.getData();
                        if (RespHelper.isEmpty(kLineResp)) {
                            getViewState().showEmpty();
                        } else if (dataBean.isFirst()) {
                            getViewState().updateKLine(dataBean.getRows());
                        } else {
                            getViewState().appendKLine(dataBean.getRows());
                        }
                    } else {
                        if (kLineResp.isEmpty()) {
                            getViewState().showEmpty();
                        } else {
                            showError(kLineResp.getMsg());
                        }
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                });
    }

    private void showError(String msg) {
        getViewState().showKLineError(msg);
    }

}
