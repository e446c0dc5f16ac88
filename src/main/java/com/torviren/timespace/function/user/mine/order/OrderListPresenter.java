/*
 * Pages through orders of one type and reports each page to the list view. loadOrderList asks for
 * the page after the last one that loaded. refreshOrderList resets that position and the stored
 * last response before loading, and loadPage makes the request. pageIndex and orderListResp change
 * only when a response reports success, so a failed page is requested again on the next load.
 */
package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.OrderApi;

public class OrderListPresenter extends BasePresenter<OrderListView<OrderListResp.DataBean.RowsBean>> {

    /**
     * Number of the last page that loaded; 0 means none yet, so the first load requests page 1.
     */
    private int pageIndex = 0;
    private OrderApi orderRepository;
    /**
     * Last successful response, checked by RespHelper.isEnd before each request.
     */
    private OrderListResp orderListResp;

    public OrderListPresenter() {
        this.orderRepository = new OrderApi();
    }

    /**
     * Loads the next page of orders of the given type.
     */
    public void loadOrderList(String type) {
        // Example: after pages 1 and 2 have loaded, pageIndex is 2 and this requests page 3. If
        // page 3 fails, pageIndex stays 2 and the next call asks for page 3 again. Two calls made
        // before a reply both request the same page, since pageIndex only moves in the response
        // handler.
        loadPage(type, pageIndex + 1);
    }


    public void refreshOrderList(String type) {
        pageIndex = 0;
        // Clearing the stored response means the isEnd check is no longer made against the last
        // page of the previous pass.
        orderListResp = null;
        loadOrderList(type);
    }

    private void loadPage(String type, int page) {

        if (RespHelper.isEnd(orderListResp)) {
            getViewState().onListEnd();
        } else {
            addDisposable(orderRepository.getOrderList(type, page)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            // Position and response are stored before the view is told, even when
                            // the page turns out empty.
                            pageIndex = page;
                            orderListResp = resp;
                            if (RespHelper.isEmpty(resp)) {
                                getViewState().onListEmpty();
                            } else if (orderListResp.getData().isFirst()) {
                                getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                            } else {
                                getViewState().appendList(resp.getData().getRows());
                            }
                        } else if (resp.isEmpty()) {
                            getViewState().onListEmpty();
                        } else {
                            showListError(page, resp.getMsg());
                        }
                    }, e -> {
                        if (e instanceof ResponseThrowable) {
                            showListError(page, ((ResponseThrowable) e).message);
                        }
                        // Every error is passed to timber.log.Timber.i whatever its type. Only a
                        // ResponseThrowable reaches the view.
                        timber.log.Timber.i(e);
                    }));
        }
    }

    private void showListError(int page, String message) {
        // The requested page number picks the callback: page 1 goes to onListFailed, and any later
        // page goes to onListMoreFailed.
        if (page == 1) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }
}
