/*
 * Sends picture add and delete requests through UserRepository and reports each outcome to a
 * PictureEditView. Both requests follow one shape. A response whose success flag is set triggers
 * the success callback; otherwise the response message goes to the failure callback. Each
 * subscription is handed to addDisposable.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.AddPictureReq;

import java.util.List;

public class PictureEditPresenter extends BasePresenter<PictureEditView> {

    public void addPictures(List<AddPictureReq.ListBean> lists) {
        addDisposable(new UserRepository().addPictures(lists)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getView().addSuccess();
                    } else {
                        showAddError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable reaches the view, with its message; any other
                    // throwable gets neither a callback nor a log entry.
                    if (throwable instanceof ResponseThrowable) {
                        showAddError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showAddError(String message) {
        getView().addFailed(message);
    }

    /**
     * Deletes by picture id and mirrors addPictures, but reports through delSuccess and delFailed.
     */
    public void deletePictures(List<Integer> picInt) {
        addDisposable(new UserRepository().deletePictures(picInt)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getView().delSuccess();
                    } else {
                        showDelError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showDelError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showDelError(String message) {
        getView().delFailed(message);
    }

}
