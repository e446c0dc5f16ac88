/*
 * Loads album pages of a caller-chosen size for the list view. reload clears page and
 * lastResponse, then loadNextPage asks loadPage for page + 1. loadPage first stops with onListEnd
 * if the last response marks the end. page and lastResponse change only after a successful
 * response, so a failed page is requested again with the same number.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumListResp;

public class AlbumListPresenter extends BasePresenter<AlbumListView<ScheduleAlbumListResp.DataBean.RowsBean
        >> {

    private int page = 0;
    private ScheduleAlbumListResp lastResponse;

    private ModelApi model = new ModelApi();

    public void loadNextPage(int size) {
        loadPage(page + 1, size);
    }

    public void reload(int size) {
        page = 0;
        lastResponse = null;

        loadNextPage(size);
    }

    private void loadPage(int page, int size) {
        // The end check runs before any request is made; reload clears lastResponse first, so the
        // check sees the reset state.
        if (RespHelper.isEnd(lastResponse)) {
            getViewState().onListEnd();
            return;
        }

        addDisposable(model.getScheduleAlbumList(page, size).subscribe(resp -> {
            if (resp.isSuccess()) {
                this.page = page;
                lastResponse = resp;
                if (RespHelper.isEmpty(resp)) {
                    getViewState().onListEmpty();
                } else {
                    // lastResponse was just set to resp, so this reads the same isFirst flag the
                    // server returned.
                    if (lastResponse.getData().isFirst()) {
                        getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());

                    } else {
                        getViewState().appendList(resp.getData().getRows());

                    }
                }
            } else {
                if (resp.isEmpty()) {
                    getViewState().onListEmpty();
                } else {
                    showLoadError(page, resp.getMsg());
                }
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showLoadError(page, ((ResponseThrowable) throwable).message);
            }
            timber.log.Timber.i(throwable);
        }));
    }

    /**
     * Chooses by the requested page number: a failure on page 1 is reported as the initial load
     * failing, any later page as a load-more failure; e.g. a failed page 3 calls onListMoreFailed.
     */
    private void showLoadError(int page, String msg) {
        if (page == 1) {
            getViewState().onListFailed(msg);
        } else {
            getViewState().onListMoreFailed(msg);
        }
    }
}
