/*
 * Fetches an integer for an item id through ModelApi and reports the outcome to ShareView through
 * the presenter's view state.
 */
package com.torviren.timespace.presenter.share;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class SharePresenter extends BasePresenter<ShareView> {

    public void shareItem(int id) {
        ModelApi api = new ModelApi();
        addDisposable(api.getIntegerById(id)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // A null payload becomes 0 so it fits the int count parameter; for
                        // example, id 7 with null data shows success(7, 0).
                        getViewState().showShareSuccess(id, resp.getData() == null ? 0 : resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable reaches the view; any other throwable ends the
                    // stream with nothing shown.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable responseThrowable = (ResponseThrowable) throwable;
                        showError(responseThrowable.message);
                    }
                }));
    }

    private void showError(String msg) {
        getViewState().showShareFailed(msg);
    }
}
