/*
 * Asks the user repository whether a mobile number is bound and shows the answer, or a toast with
 * the error message, through a BindPhoneView2 view state.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class DetailCheckPresenter extends BasePresenter<BindPhoneView2> {

    public void queryStatus(String mobile) {
        addDisposable(new UserRepository().getUserByPhone(mobile)
                .subscribe((resp) -> {//success
                    if (resp.isSuccess()) {
                        // Only the exact string "true" counts as bound; any other value, including
                        // null, gives false.
                        getViewState().showIsBindPhone("true".equals(resp.getData()));
                    } else {
                        getViewState().showToast(resp.getMsg());
                    }
                }, (throwable) -> {//error
                    // Errors of any other type are dropped without a toast or a log.
                    if (throwable instanceof ResponseThrowable) {
                        getViewState().showToast(((ResponseThrowable) throwable).message);
                    }
                }));
    }
}
