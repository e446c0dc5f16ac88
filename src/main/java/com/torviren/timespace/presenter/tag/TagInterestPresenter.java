/*
 * Loads the interested tags and saves a chosen id list, each through a fresh ModelApi, and reports
 * the outcome to the view state. Both flows branch the same way: when isSuccess is true the
 * success method is called, when it is false getMsg goes to an error method, and a
 * ResponseThrowable sends its message field to that same error method. Load failures go to
 * showError and save failures go to onSaveError, so the view can tell them apart.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

import java.util.List;

public class TagInterestPresenter extends BasePresenter<TagInterestView> {

    /**
     * This loads the interested tags with a fixed argument of 1.
     * Rows go to showTagInterests, and a server message goes to showError.
     */
    public void loadTagInterests() {
        addDisposable(new ModelApi()
                .getTagsInterested(1)
                .subscribe(tagInterestResp -> {
                    if (tagInterestResp.isSuccess()) {
                        getViewState().showTagInterests(tagInterestResp.getData().getRows());
                    } else {
                        showLoadError(tagInterestResp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable reaches the view; any other error makes no view
                    // call.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showLoadError(re.message);
                    }
                })
        );
    }

    private void showLoadError(String error) {
        getViewState().showError(error);
    }

    /**
     * idList is passed to submitIdList as given; this method neither checks it nor copies it.
     */
    public void saveTagInterests(List<Integer> idList) {
        addDisposable(new ModelApi()
                .submitIdList(idList)
                .subscribe(simpleResp -> {
                    if (simpleResp.isSuccess()) {
                        getViewState().onSaveSuccess();
                    } else {
                        showSaveError(simpleResp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showSaveError(re.message);
                    }
                })
        );
    }

    private void showSaveError(String error) {
        getViewState().onSaveError(error);
    }
}
