/*
 * Loads the detail of one album for an album id and a longitude and latitude pair, and reports it
 * to the view as data, as empty, or as an error message. loadDetail only delegates to fetchDetail,
 * whose subscription is handed to addDisposable.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.RespHelper;

public class AlbumDetailPresenter extends BasePresenter<AlbumDetailView> {

    private ModelApi model = new ModelApi();

    public void loadDetail(int albumId, double lon, double lat) {
        fetchDetail(albumId, lon, lat);
    }

    private void fetchDetail(int albumId, double lon, double lat) {
        addDisposable(model.getScheduleAlbumDetail(albumId, lon, lat).subscribe(resp -> {
            if (resp.isSuccess()) {
                if (RespHelper.isEmpty(resp)) {
                    getViewState().showEmpty();
                } else {
                    getViewState().showDetail(resp.getData());
                }
            } else {
                // An unsuccessful but empty response is shown as empty rather than as an error.
                if (resp.isEmpty()) {
                    getViewState().showEmpty();
                } else {
                    getViewState().showError(resp.getMsg());
                }
            }
        }, throwable -> {
            // Only ResponseThrowable messages reach the view, but Timber logs every throwable at
            // info level.
            if (throwable instanceof ResponseThrowable) {
                showError(((ResponseThrowable) throwable).message);
            }
            timber.log.Timber.i(throwable);
        }));
    }

    private void showError(String msg) {
        getViewState().showError(msg);
    }
}
