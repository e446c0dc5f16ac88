/*
 * Pages through nearby collections and feeds them to the list view. refresh clears the paging
 * state and calls loadMore, which either reports the end or has loadPage fetch the next 15-item
 * page. loadPage then picks empty, replace, append or end. currentPage and collectionList change
 * only on a successful reply, and showError uses currentPage to tell a first-load failure from a
 * load-more failure.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.CollectionListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;

public class ScheduleListPresenter extends BasePresenter<ScheduleListView<ScheduleListResp2.ScheduleBean>> {
    private UserRepository scheduleModel = new UserRepository();
    private CollectionListResp collectionList;
    /**
     * Last page loaded successfully; 0 means none yet, so the next request is page 1.
     */
    private int currentPage = 0;

    public void refresh(double lng, double lat) {
        currentPage = 0;
        collectionList = null;
        loadMore(lng, lat);
    }

    public void loadMore(double lng, double lat) {
        // While currentPage is 0 the end check is skipped, so after refresh page 1 is always
        // requested.
        if (RespHelper.isEnd(collectionList) && currentPage != 0) {
            getViewState().onListEnd();
        } else {
            loadPage(currentPage + 1, lng, lat);
        }
    }

    private void loadPage(int page, double lng, double lat) {
        addDisposable(scheduleModel.getNearbyCollections(lat, lng, page, 15).subscribe(resp -> {
            if (resp.isSuccess()) {
                collectionList = resp;
                // A failed page leaves this unchanged, so after page 2 succeeds and page 3 fails,
                // the next loadMore asks for page 3 again.
                currentPage = page;
                if (RespHelper.isEmpty(resp)) {
                    getViewState().onListEmpty();
                } else if (resp.getData().isFirst()) {
                    getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                } else {
                    getViewState().appendList(resp.getData().getRows());
                }
            } else if (resp.isEmpty()) {
                // A non-success reply marked empty means no items on page 1, but the end of the
                // list on any later page.
                if (page == 1) {
                    getViewState().onListEmpty();
                } else {
                    getViewState().onListEnd();
                }
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            // Other throwables reach no view method.
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    private void showError(String error) {
        if (currentPage == 0) {
            getViewState().onListFailed(error);
        } else {
            getViewState().onListMoreFailed(error);
        }
    }
}
