/*
 * Pages through the order list from OrderApi and drives OrderListView through its list states.
 * page holds the number of the last page that loaded successfully, with 0 meaning none yet, and
 * lastResp holds that page's response. loadMore requests page + 1, and refresh clears both fields
 * before loading. A failed request leaves both fields unchanged, so the next loadMore retries the
 * same page.
 */
package com.torviren.timespace.presenter.order;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class OrderListPresenter extends BasePresenter<OrderListView<OrderListResp.DataBean.RowsBean>> {
    private OrderApi model = new OrderApi();
    private int page = 0;
    private OrderListResp lastResp;

    public void refresh() {
        page = 0;
        lastResp = null;
        loadMore();
    }

    public void loadMore() {
        // After refresh page is 0, so the end check is bypassed and page 1 is always requested;
        // later pages stop only once RespHelper reports lastResp as the end.
        if (RespHelper.isEnd(lastResp) && page != 0) {
            getViewState().onListEnd();
        } else {
            loadPage(page + 1);
        }
    }

    private void loadPage(int pageNum) {
        addDisposable(model.getOrderListByPage(pageNum)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        lastResp = resp;
                        page = pageNum;
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().onListEmpty();
                        } else if (resp.getData().isFirst()) {
                            getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                        } else {
                            getViewState().appendList(resp.getData().getRows());
                        }
                    } else {
                        // An unsuccessful but empty reply means no orders when it comes for page
                        // 1, and the end of the list for any later page.
                        if (resp.isEmpty()) {
                            if (pageNum == 1) {
                                getViewState().onListEmpty();
                            } else {
                                getViewState().onListEnd();
                            }
                        } else {
                            showError(resp.getMsg());
                        }
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void showError(String errMsg) {
        // The check uses the page field, not the failing page number. If page 1 fails right after
        // refresh, page is still 0 and the whole list failed. If page 1 is loaded and page 2
        // fails, only loading more failed.
        if (page == 0) {
            getViewState().onListFailed(errMsg);
        } else {
            getViewState().onListMoreFailed(errMsg);
        }
    }
}
