/*
 * Presenter that fetches STS credentials through StsFetcher and forwards the outcome to its
 * StsView: the bean on success, or a message on failure. Each subscription is registered with
 * addDisposable from BasePresenter.
 */
package com.torviren.timespace.presenter.alisdk;

import cn.jpush.im.android.api.exceptions.JMessageException;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.bean.StsAuthorResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class StsPresenter extends BasePresenter<StsView> {

    /**
     * Passing true for force skips the cached credentials and always asks the server.
     */
    public void fetchSts(boolean force) {
        new StsFetcher().fetchStsAuthor(force, new Observer<StsAuthorResp.DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(StsAuthorResp.DataBean dataBean) {
                getViewState().showAuthorSuccess(dataBean);
            }

            @Override
            public void onError(Throwable e) {
                // Only ResponseThrowable and JMessageException lead to showAuthorFailed; any other
                // error type produces no view call.
                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                } else if (e instanceof JMessageException) {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    private void showError(String message) {
        getViewState().showAuthorFailed(message);
    }
}
