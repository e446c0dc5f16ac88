/*
 * Pages through the schedule list for a tag near a coordinate and reports each page to the view.
 * refresh restarts from the first page, and loadMore asks for the page after currentPage or
 * reports the end. Both return at once while loading is set, so only one request is in flight.
 * requestPage sends the request and, on the reply, picks updateList, appendList, onListEmpty,
 * onListEnd or an error callback. For tag -1, an empty first page triggers one automatic loadMore
 * whose rows then replace the list.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2.ScheduleBean;

public class ScheduleListPresenter2
        extends BasePresenter<ScheduleListView2<ScheduleBean>> {

    private ModelApi model = new ModelApi();
    private int firstPage = 0;
    /**
     * Advances only on a successful reply, so after a failure the next loadMore asks for the same
     * page again.
     */
    private int currentPage = firstPage;
    private ScheduleListResp2 lastResponse;
    private boolean loading = false;
    private boolean emptyRetry = false;
    /**
     * Page of the latest request, read by showError to choose between the first-load and the
     * load-more failure callbacks.
     */
    private int requestingPage = firstPage;

    public ScheduleListPresenter2() {

    }

    public void refresh(int currentTagSn, double lng, double lat, boolean showLoading) {
        if (loading) {
            return;
        }
        // Any tag other than -1 switches paging to start at 1; tag -1 switches it back to 0.
        firstPage = (currentTagSn != -1) ? 1 : 0;
        emptyRetry = false;
        lastResponse = null;
        currentPage = firstPage;
        requestPage(currentTagSn, currentPage, lng, lat, showLoading);
    }

    /**
     * loadMore only ever raises firstPage to 1; for tag -1 it keeps the value refresh set.
     * Example: after refresh(-1) loads page 0, loadMore(-1) requests page 1.
     */
    public void loadMore(int currentTagSn, double lng, double lat) {
        if (loading) {
            return;
        }
        if (currentTagSn != -1) {
            firstPage = 1;
        }
        // The end check is skipped while still on the first page, so from there loadMore always
        // requests the next page.
        if (RespHelper.isEnd(lastResponse) && currentPage != firstPage) {
            getViewState().onListEnd();
        } else {
            requestPage(currentTagSn, currentPage + 1, lng, lat, false);
        }
    }

    private void requestPage(int currentTagSn, int pageNum, double lng, double lat, boolean showLoading) {
        loading = true;
        requestingPage = pageNum;
        addDisposable(model
                .getScheduleTypeList(currentTagSn, pageNum, lng, lat, showLoading)
                .subscribe(response -> {
                    // Cleared before any branch so that the nested loadMore calls below are not
                    // turned away by the loading guard.
                    loading = false;
                    if (response.isSuccess()) {
                        lastResponse = response;
                        currentPage = pageNum;
                        if (RespHelper.isEmpty(response)) {
                            // 无数据
                            if (pageNum == firstPage && currentTagSn == -1) {
                                // 第一次刷新为空，强制retry一次
                                emptyRetry = true;
                                // currentPage was just set to firstPage, so the retry asks for
                                // firstPage + 1; that page is not firstPage, so an empty result
                                // there ends in onListEmpty and the retry happens only once.
                                loadMore(currentTagSn, lng, lat);
                            } else {
                                getViewState().onListEmpty();
                            }
                        } else {
                            if ((pageNum == firstPage) || emptyRetry) {  // 更新内空
                                emptyRetry = false;
                                getViewState().updateList(response.getData().getRows(), response.getData().getTotal());
                            } else {  // 添加内容
                                getViewState().appendList(response.getData().getRows());
                            }
                        }
                    } else if (response.isEmpty()) {
                        if (pageNum == firstPage) {
                            // 第一页空数据时，再加载一次
                            if (currentTagSn == -1) {
                                emptyRetry = true;
                                loadMore(currentTagSn, lng, lat);
                            } else {
                                getViewState().onListEmpty();
                            }
                        } else {
                            getViewState().onListEnd();
                        }
                    } else {
                        showError(response.getMsg());
                    }
                }, error -> {
                    loading = false;
                    // Errors of other types only clear loading and reach no view callback.
                    if (error instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) error).message);
                    }
                }));
    }

    /**
     * The choice follows the page that was requested; a retry after an empty first page counts as
     * the first load.
     */
    private void showError(String message) {
        // Example: with firstPage 1, requestingPage 3 and no retry pending, the view gets
        // onListMoreFailed.
        if (requestingPage == firstPage || emptyRetry) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }
}
