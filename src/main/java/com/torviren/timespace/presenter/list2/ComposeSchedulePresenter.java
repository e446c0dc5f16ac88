/*
 * Drives a paged, sortable schedule list and two per-schedule actions, reporting every outcome
 * through the view state. reload clears the paging fields and calls loadMore, which either reports
 * the list end or requests the next page from OrderApi; each subscription is handed to
 * addDisposable. The fields page and lastResponse are shared between calls and change only when a
 * page loads successfully, so a failed request is retried with the same page number. switchStatus
 * and deleteSchedule are independent of paging and report either success with the schedule id or
 * failure with a message.
 */
package com.torviren.timespace.presenter.list2;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.ComposeScheduleListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class ComposeSchedulePresenter extends BasePresenter<ComposeScheduleView<ComposeScheduleListResp.ScheduleBean>> {

    private OrderApi model = new OrderApi();

    /**
     * Number of the last page loaded successfully; 0 means nothing has loaded since construction
     * or reload. showLoadError reads it to pick the failure callback.
     */
    private int page = 0;
    private ComposeScheduleListResp lastResponse;

    public void reload(String sortField) {
        page = 0;
        lastResponse = null;
        loadMore(sortField);
    }

    public void loadMore(String sortField) {
        // The page != 0 test keeps a fresh list from stopping early: after reload page is 0, so
        // page 0 + 1 = 1 is fetched whatever lastResponse holds.
        if (RespHelper.isEnd(lastResponse) && page != 0) {
            getViewState().onListEnd();
            return;
        }

        loadPage(page + 1, sortField);
    }

    private void loadPage(int page, String sortField) {
        addDisposable(model.getComposeScheduleList(sortField, page).subscribe(resp -> {
            if (resp.isSuccess()) {
                lastResponse = resp;
                // The lambda parameter page shadows the field, so this.page stores the number just
                // loaded; e.g. loading page 3 sets the field to 3 and the next loadMore asks for
                // 4.
                this.page = page;
                if (RespHelper.isEmpty(resp)) {
                    getViewState().onListEmpty();
                } else {
                    // The server's isFirst flag, not the local page number, decides between
                    // replacing and appending rows.
                    if (resp.getData().isFirst()) {
                        getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                    } else {
                        getViewState().appendList(resp.getData().getRows());
                    }
                }
            } else {
                // An unsuccessful but empty response on page 1 is shown as an empty list; on a
                // later page it is shown as the end of the list.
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
            // Only ResponseThrowable errors reach the view; any other throwable produces no
            // callback.
            if (throwable instanceof ResponseThrowable) {
                showLoadError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    private void showLoadError(String msg) {
        // Reads the field, not the requested page: while nothing has loaded (page 0) the failure
        // is reported as the initial load's, otherwise as a load-more failure.
        if (page == 0) {
            getViewState().onListFailed(msg);
        } else {
            getViewState().onListMoreFailed(msg);
        }
    }

    public void switchStatus(int scheduleId, String showType) {
        addDisposable(model.setScheduleShowType(scheduleId, showType).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().showSwitched(scheduleId, showType);
            } else {
                showSwitchError(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showSwitchError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    private void showSwitchError(String msg) {
        getViewState().showSwitchError(msg);
    }

    public void deleteSchedule(int scheduleId) {
        addDisposable(model.deleteSchedule(scheduleId).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().showDeleted(scheduleId);
            } else {
                showDeleteError(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showDeleteError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    private void showDeleteError(String msg) {
        getViewState().showDeleteError(msg);
    }

}
