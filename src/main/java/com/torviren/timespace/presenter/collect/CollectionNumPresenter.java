/*
 * Fetches a single number with UserRepository.getScheduleSummary, keeps the subscription through
 * addDisposable, and reports the number or a failure message to CollectionNumView.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class CollectionNumPresenter extends BasePresenter<CollectionNumView> {

    public void loadCollectionNum() {
        addDisposable(new UserRepository()
                .getScheduleSummary()
                .subscribe(resp -> {
                    // A success without data counts as a failure, so the reply's message goes to
                    // onCollectionNumFailed.
                    if (resp.isSuccess() && resp.getData() != null) {
                        getViewState().onCollectionNumSuccess(resp.getData().getNum());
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
        getViewState().onCollectionNumFailed(message);
    }
}
