/*
 * Sends a password-reset request through UserRepository and reports the outcome to the
 * FindBackView. On success the view shows a toast and then finishes the activity; a response that
 * is not successful shows its message in a dialog. The subscription is registered with
 * addDisposable.
 */
package com.torviren.timespace.function.user.findback;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.PasswordReq;

/**
 * <b>创建描述：</b>设置新密码<br/>
 */
public class FindBackPresenter extends BasePresenter<FindBackView> {

    private final UserRepository userModel;

    public FindBackPresenter() {
        // Each presenter instance creates its own repository.
        userModel = new UserRepository();
    }

    public void resetPassword(PasswordReq req) {
        addDisposable(userModel.setPassword(req)
                .subscribe(simpleResp -> {
                    if (simpleResp.isSuccess()) {
                        getView().showToastRes(R.string.app_reset_success);
                        // The toast is issued before finishActivity, which dismisses all dialogs
                        // and finishes the host activity.
                        getView().finishActivity();
                    } else {
                        getView().showMessageDialog(simpleResp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable reaches the user. Any other throwable goes to
                    // timber.log.Timber.i and the view is not told.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable error = (ResponseThrowable) throwable;
                        getView().showMessageDialog(error.message);
                    } else {
                        timber.log.Timber.i(throwable);
                    }
                }));
    }
}
