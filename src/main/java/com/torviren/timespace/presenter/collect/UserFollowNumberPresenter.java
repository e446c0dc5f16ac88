/*
 * Fetches the user's two follow counts from a new UserRepository and hands them to the view. On
 * failure it sends a message to showFollowNumberError instead: a non-success reply sends its msg,
 * and a ResponseThrowable sends its message. Any other throwable is dropped without a view call.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.UserFollowNumberResp;

public class UserFollowNumberPresenter extends BasePresenter<UserFollowNumberView> {

    public void loadFollowNumber() {
        addDisposable(new UserRepository().getFollowNumber().subscribe(resp -> {
            if (resp.isSuccess()) {
                UserFollowNumberResp.DataBean data = resp.getData();
                getViewState().showFollowNumber(data.getFollowNum(), data.getPassiveFollowNum());
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    private void showError(String error) {
        getViewState().showFollowNumberError(error);

    }
}
