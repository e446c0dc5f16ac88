/*
 * Fetches interest tags from a new ModelApi on each loadTypes call. It passes the rows to
 * TagView.showTypes, or a message to showTypeError when the response fails or a ResponseThrowable
 * arrives. Any other throwable produces no view call. The subscription is registered with
 * addDisposable.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;


public class TagPresenter extends BasePresenter<TagView> {
    public void loadTypes() {
        ModelApi modelApi = new ModelApi();
        addDisposable(modelApi.getTagsInterested(2)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        getView().showTypes(response.getData().getRows());
                    } else {
                        showError(response.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable error = (ResponseThrowable) throwable;
                        showError(error.message);
                    }
                }));
    }

    private void showError(String message) {
        getView().showTypeError(message);
    }
}
