/*
 * Loads schedules page by page from ModelApi and reports rows, empty, end and error states to the
 * schedule view. reload restarts from page 1 and clears the last response; loadMore asks for the
 * page after the last one that succeeded unless that response marks the end. loadPage updates page
 * and lastResponse only on success, and showError reads that field to choose between a first-load
 * and a later-page failure.
 */
package com.torviren.timespace.presenter.schedule2;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;

/**
 * @Description : 分页加载日程列表
 */

public class SchedulePresenter extends BasePresenter<ScheduleView<ScheduleListResp2.ScheduleBean>> {

    private ModelApi model = new ModelApi();

    /**
     * Number of the last page loaded successfully; 0 means nothing has loaded since creation or
     * the last reload.
     */
    private int page = 0;

    private ScheduleListResp2 lastResponse;

    public void reload(String city, double latitude, double longitude) {
        page = 0;
        lastResponse = null;
        loadPage(city, page + 1, latitude, longitude);
    }

    public void loadMore(String city, double latitude, double longitude) {
        // The page != 0 check makes a loadMore before any success fetch page 1 instead of ending,
        // for example after a failed first load.
        if (RespHelper.isEnd(lastResponse) && page != 0) {
            getViewState().onListEnd();
        } else {
            loadPage(city, page + 1, latitude, longitude);
        }
    }

    private void loadPage(String city, int page, double latitude, double longitude) {
        addDisposable(model.searchSchedules(city, page, latitude, longitude)
                .subscribe(m -> {
                    if (m.isSuccess()) {
                        lastResponse = m;
                        // The lambda parameter page shadows the field, so this.page is needed to
                        // record the page that just succeeded.
                        this.page = page;
                        if (RespHelper.isEmpty(m)) {
                            getViewState().onListEmpty();
                        } else {
                            // The response's isFirst flag, not the requested page number, decides
                            // whether rows replace the list or are appended.
                            if (m.getData().isFirst()) {
                                getViewState().updateList(m.getData().getRows(), m.getData().getTotal());
                            } else {
                                getViewState().appendList(m.getData().getRows());
                            }
                        }
                    } else if (m.isEmpty()) {
                        // An unsuccessful but empty reply means no data when page 1 was requested,
                        // and the end of the list for any later page.
                        if (page == 1) {
                            getViewState().onListEmpty();
                        } else {
                            getViewState().onListEnd();
                        }
                    } else {
                        showError(m.getMsg());
                    }
                }, throwable -> {
                    // Only ResponseThrowable errors reach the view; any other throwable ends the
                    // request with no view call.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showError(String msg) {
        // Because page changes only on success, a failed request for page 3 finds page 2 here and
        // reports onListMoreFailed, while a failed first load after reload finds 0.
        if (this.page == 0) {
            getViewState().onListFailed(msg);
        } else {
            getViewState().onListMoreFailed(msg);
        }
    }
}
