/*
 * Loads one star's info by id through ModelApi and shows it. A failure goes to showStarInfoError:
 * a non-success reply sends its msg, and a ResponseThrowable sends its message. Any other
 * throwable produces no view call.
 */
package com.torviren.timespace.presenter.star;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

public class StarInfoPresenter extends BasePresenter<StarInfoView> {
    private final ModelApi starInfoModel = new ModelApi();

    public void loadStarInfo(int starId) {
        addDisposable(starInfoModel.getStarInfo(starId).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().showStarInfo(resp.getData());
            } else {
                getViewState().showStarInfoError(resp.getMsg());
            }
        }, e -> {
            // Other throwables reach no view method.
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                String message = error.message;
                getViewState().showStarInfoError(message);
            }
        }));
    }

}
