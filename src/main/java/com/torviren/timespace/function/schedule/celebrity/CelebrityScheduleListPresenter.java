/*
 * Loads a celebrity's schedule in pages of 20 through ModelApi and reports each outcome to the
 * list view state. It keeps the number of the last page that loaded and that page's data. refresh
 * clears both, and loadNextPage asks for the following page, so requestPage is reached only
 * through these two.
 */
package com.torviren.timespace.function.schedule.celebrity;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.ScheduleInfoResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 名人日程列表
 */
@Deprecated
public class CelebrityScheduleListPresenter extends BasePresenter<CelebrityScheduleListView<ScheduleInfoResp.DataBean>> {

    private ModelApi scheduleApi = new ModelApi();
    /**
     * Data of the last successful page; it is null before the first success and after refresh,
     * which lets the end check below pass.
     */
    private ScheduleListResp.DataBean listData;

    /**
     * Number of the last page that loaded successfully; 0 means none has.
     */
    private Integer currentPage = 0;

    private void requestPage(final int page, int celebrityId, final int type) {
        // Once a non-empty page has reported itself as the last, further requests are skipped and
        // the view is told the list has ended.
        if (listData != null && listData.isEnd() && !listData.isEmpty()) {
            getViewState().onListEnd();
            return;
        }
        scheduleApi.loadSchedules(page, 20, celebrityId, type, new Observer<ScheduleListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the base presenter so the request can be disposed along with it.
                addDisposable(d);
            }

            @Override
            public void onNext(ScheduleListResp resp) {
                handleResponse(resp);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(ScheduleListResp resp) {
                if (resp.isSuccess()) {
                    // The page counter moves only on success: after pages 1 and 2 load, a failed
                    // page 3 leaves it at 2, so the next loadNextPage asks for page 3 again.
                    currentPage = page;
                    listData = resp.getData();

                    if (listData.isEmpty()) {
                        getViewState().onListEmpty();
                    } else if (listData.isFirst()) {
                        getViewState().updateList(listData.getRows(), listData.getTotal());
                    } else {
                        getViewState().appendList(listData.getRows());
                    }
                } else if (resp.isEmpty()) {
                    getViewState().onListEmpty();
                } else {
                    showError(resp.getMsg());
                }
            }
        });
    }

    private void showError(String message) {
        getViewState().onListFailed(message);
    }

    public void refresh(int celebrityId, int rangeType) {
        // Clearing listData disables the end check, so a refresh always sends a request for page
        // 1.
        currentPage = 0;
        listData = null;
        loadNextPage(celebrityId, rangeType);
    }

    public void loadNextPage(int celebrityId, int rangeType) {
        requestPage(currentPage + 1, celebrityId, rangeType);
    }

}
