/*
 * Sends video add and delete requests through UserRepository and reports each outcome to a
 * VideoEditView. Both follow one pattern. A successful response triggers the success callback;
 * otherwise the response message goes to the matching failure callback. Each subscription is
 * handed to addDisposable.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.AddVideoReq;

import java.util.List;

public class VideoEditPresenter extends BasePresenter<VideoEditView> {

    /**
     * Adds a single video entry rather than a list.
     */
    public void addVideo(AddVideoReq.ListBean videos) {
        addDisposable(new UserRepository().addVideo(videos)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getView().addSuccess();
                    } else {
                        showAddError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only a ResponseThrowable reaches the view; other throwables are dropped
                    // without a callback or log.
                    if (throwable instanceof ResponseThrowable) {
                        showAddError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showAddError(String message) {
        getView().addFailed(message);
    }

    /**
     * Deletes by video id; the outcome is reported through delSuccess or delFailed.
     */
    public void deleteVideos(List<Integer> vidInt) {
        addDisposable(new UserRepository().deleteVideos(vidInt)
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
