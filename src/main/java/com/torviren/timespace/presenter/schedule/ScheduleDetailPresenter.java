/*
 * Loads one schedule's detail for ScheduleDetailView: loadDetail asks ModelApi for schedule sid
 * near the given GPS point and passes the data of a successful reply to showAuthorSuccess. The
 * message of an unsuccessful reply or of a ResponseThrowable goes through showError to
 * onDetailFailed.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class ScheduleDetailPresenter extends BasePresenter<ScheduleDetailView> {

    public ScheduleDetailPresenter() {

    }

    public void loadDetail(int sid, double gpsX, double gpsY) {
        ModelApi modelApi = new ModelApi();
        addDisposable(modelApi.getScheduleDetail(sid, gpsX, gpsY)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showAuthorSuccess(resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, e -> {
                    // Errors of any other type reach no view callback.
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void showError(String message) {
        getViewState().onDetailFailed(message);
    }
}
