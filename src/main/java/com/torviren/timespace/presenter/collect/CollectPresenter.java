/*
 * Sends collect and cancel-collect requests for one schedule id, each through a new
 * UserRepository, and turns each reply into a CollectView callback on getViewState(). Every
 * subscription goes to addDisposable, so BasePresenter holds it. In both requests, a rejected
 * response or a ResponseThrowable reaches onCollectFailed through showError.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class CollectPresenter extends BasePresenter<CollectView> {

    public void collect(int scheduleId) {
        addDisposable(new UserRepository()
                .getScheduleCount(scheduleId)
                .subscribe(resp -> {
                    // a unique error is handled like a success
                    if (resp.isSuccess() || resp.isUniqueError()) {
                        // A reply without data reports -1 as the count; for example, a unique
                        // error with null data gives onCollectSuccess(id, -1).
                        getViewState().onCollectSuccess(scheduleId,
                                resp.getData() == null ? -1 : resp.getData().getNum());
                    } else {
                        showError(resp.getMsg());
                    }
                }, e -> {
                    // Other throwable types reach no view callback.
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void showError(String message) {
        getViewState().onCollectFailed(message);
    }

    public void cancelCollect(int scheduleId) {
        addDisposable(new UserRepository()
                .getScheduleTotal(scheduleId)
                .subscribe(resp -> {
                    // Only isSuccess counts here, so a unique error, which collect accepts, ends
                    // in onCollectFailed.
                    if (resp.isSuccess()) {
                        // Missing data reports 0 here rather than the -1 used by collect.
                        getViewState().onCancelCollectSuccess(scheduleId,
                                resp.getData() == null ? 0 : resp.getData().getNum());
                    } else {
                        showError(resp.getMsg());
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }
}
