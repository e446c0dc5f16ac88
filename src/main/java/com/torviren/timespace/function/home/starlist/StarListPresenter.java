/*
 * Pages through new-star stock rows, ten per request, and reports each outcome to the view state.
 * The first page replaces the list and later pages append to it. Empty, ended and failed results
 * each get their own call. response and page track the last successful page and are only advanced
 * inside the success callback.
 */
package com.torviren.timespace.function.home.starlist;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class StarListPresenter extends BasePresenter<StarListView<NewStarStockResp.RowsBean>> {

    private NewStarStockResp response;
    private int page = 0;
    private ModelApi model = new ModelApi();

    /**
     * Stays true until a refresh runs with a response already loaded. It is passed to the cached
     * fetch on every request.
     */
    private boolean firstPage = true;

    public void refresh() {
        firstPage = response == null;
        response = null;
        page = 0;
        loadNextPage();
    }

    public void loadNextPage() {
        if (RespHelper.isEnd(response)) {
            getViewState().onListEnd();
            return;
        }

        // Captured so that page moves only on success. From page 0 a call asks for page 1, and the
        // next call asks for page 2.
        final int nextPage = page + 1;
        addDisposable(model.getNewStarStocksCached(nextPage, 10, firstPage).subscribe(result -> {
            if (result.isSuccess()) {
                page = nextPage;
                response = result;
                NewStarStockResp.DataBean data = result.getData();
                if (RespHelper.isEmpty(response)) {
                    getViewState().onListEmpty();
                } else if (nextPage == 1) {
                    getViewState().updateList(data.getRows(), data.getTotal());
                } else {
                    getViewState().appendList(data.getRows());
                }
            } else {
                if (result.isEmpty()) {
                    getViewState().onListEmpty();
                } else {
                    showError(result.getMsg());
                }
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) throwable;
                showError(error.message);
            }
        }));
    }

    private void showError(String msg) {
        getViewState().onListFailed(msg);
    }
}
