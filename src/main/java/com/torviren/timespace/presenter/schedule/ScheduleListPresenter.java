/*
 * Pages through the user's schedule list from OrderApi, 15 rows per request, and reports to a
 * ScheduleListView. reload resets the paging state and requests page 1. loadMore requests the page
 * after the last one that loaded, or reports the end of the list once the last response says so.
 * page and lastResponse change only inside the success callback, so a failed or pending request
 * leaves them as they were. showError reads page to tell a first-page failure from a later one.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserScheduleListResp;


public class ScheduleListPresenter extends BasePresenter<ScheduleListView<ScheduleListResp2.ScheduleBean>> {
    private OrderApi scheduleModel = new OrderApi();
    private UserScheduleListResp lastResponse;
    private int page = 0;

    public void reload(int authState, double lat, double lng) {
        page = 0;
        lastResponse = null;
        loadMore(authState, lat, lng);
    }

    public void loadMore(int authState, double lat, double lng) {
        // After reload, page is 0, so the condition fails and page 1 is requested whatever isEnd
        // returns. Once page 1 has loaded and isEnd holds, onListEnd is sent instead of a request.
        if (RespHelper.isEnd(lastResponse) && page != 0) {
            getView().onListEnd();
        } else {
            requestPage(authState, page + 1, lat, lng);
        }
    }

    private void requestPage(int authState, int pageNo, double lat, double lng) {
        // Longitude goes before latitude in this call, the reverse of this method's parameter
        // order.
        addDisposable(scheduleModel.getUserScheduleList(authState, pageNo, 15, lng, lat)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        lastResponse = response;
                        page = pageNo;
                        if (RespHelper.isEmpty(response)) {
                            getView().onListEmpty();
                        } else {
                            // The response's isFirst flag, not pageNo, decides between replacing
                            // and appending the rows.
                            if (response.getData().isFirst()) {
                                getView().updateList(response.getData().getRows(), response.getData().getTotal());
                            } else {
                                getView().appendList(response.getData().getRows());
                            }
                        }
                    } else {
                        // An unsuccessful but empty response means there are no rows: page 1
                        // reports an empty list, and later pages report the list end.
                        if (response.isEmpty()) {
                            if (pageNo == 1) {
                                getView().onListEmpty();
                            } else {
                                getView().onListEnd();
                            }
                        } else {
                            showError(response.getMsg());
                        }
                    }
                }, throwable -> {
                    // Other throwables reach no view method.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable error = (ResponseThrowable) throwable;
                        showError(error.message);
                    }
                }));
    }

    private void showError(String message) {
        if (page == 0) {
            getView().onListFailed(message);
        } else {
            getView().onListMoreFailed(message);
        }
    }


}
