/*
 * Requests one application record by its number from OrderApi and sends the outcome to the
 * attached ApplyInfoView. A response flagged successful passes its data to showApplyInfo. An
 * unsuccessful response, or a ResponseThrowable, passes its message through showError to
 * showApplyInfoError.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ApplyInfoPresenter extends BasePresenter<ApplyInfoView> {

    private OrderApi repository;


    public void loadApplyInfo(String applyNo) {
        repository.getApplyInfo(applyNo, new Observer<ApplyInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(ApplyInfoResp value) {
                handleResult(value);
            }

            // Called from onNext for each emitted response; the success flag, not the data,
            // decides which view method runs.
            public void handleResult(ApplyInfoResp resp) {
                if (resp.isSuccess()) {
                    getView().showApplyInfo(resp.getData());
                } else {
                    showError(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResponseThrowable carries a message for the view; any other throwable
                // produces no view call.
                if (e instanceof ResponseThrowable) {
                    showError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showError(String msg) {
        getView().showApplyInfoError(msg);
    }

    public ApplyInfoPresenter() {
        repository = new OrderApi();
    }

}
