/*
 * Loads the users of one order page by page and adds users to a schedule, passing results to the
 * view state. reload resets page and lastResponse and calls loadMore, which requests page + 1 for
 * the given orderId unless the last response marks the end. Both fields change only after a
 * successful page, so a failed page is requested again with the same number. updateOrderUser is
 * separate from paging and reports showUpdated on success.
 */
package com.torviren.timespace.presenter.list2;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.OrderUserListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class OrderUserListPresenter extends BasePresenter<OrderUserListView<OrderUserListResp.OrderUserBean>> {

    private OrderApi model = new OrderApi();

    private int page = 0;
    private OrderUserListResp lastResponse;

    public void reload(int orderId) {
        page = 0;
        lastResponse = null;
        loadMore(orderId);
    }

    public void loadMore(int orderId) {
        // After reload page is 0, so the end check is skipped and page 1 is requested.
        if (RespHelper.isEnd(lastResponse) && page != 0) {
            getViewState().onListEnd();
            return;
        }

        loadPage(orderId, page + 1);
    }

    private void loadPage(int orderId, int page) {
        addDisposable(model.getOrderUserList(orderId, page).subscribe(resp -> {
            if (resp.isSuccess()) {
                lastResponse = resp;
                // The parameter page shadows the field, so this.page is needed to record the page
                // just loaded.
                this.page = page;
                if (RespHelper.isEmpty(resp)) {
                    getViewState().onListEmpty();
                } else {
                    if (resp.getData().isFirst()) {
                        getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());

                    } else {
                        getViewState().appendList(resp.getData().getRows());
                    }
                }
            } else {
                // A failed but empty response is shown as no users on page 1, or as the end of the
                // list on a later page.
                if (resp.isEmpty()) {
                    if (page == 1) {
                        getViewState().onListEmpty();
                    } else {
                        getViewState().onListEnd();
                    }
                } else {
                    showLoadError(resp.getMsg());
                }
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showLoadError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    /**
     * The failure callback depends on the field page: 0 before any page has loaded gives
     * onListFailed, otherwise onListMoreFailed.
     */
    private void showLoadError(String msg) {
        if (page == 0) {
            getViewState().onListFailed(msg);
        } else {
            getViewState().onListMoreFailed(msg);
        }
    }

    /**
     * Sends scheduleId and the userIds string to addOrderToSchedule as given; errors go through
     * showLoadError, so the failure callback again depends on page.
     */
    public void updateOrderUser(Integer scheduleId, String userIds) {
        addDisposable(model.addOrderToSchedule(scheduleId, userIds).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().showUpdated();
            } else {
                showLoadError(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showLoadError(((ResponseThrowable) throwable).message);
            }
        }));
    }
}
