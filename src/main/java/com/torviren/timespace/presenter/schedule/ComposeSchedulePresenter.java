/*
 * Uploads a schedule's pictures one after another and saves the schedule through OrderApi.
 * uploadPictures resets the run and calls uploadNextPicture, which advances currentIndex and hands
 * that entry to uploadPicture. That method either reuses an entry's existing imgUrl at once or
 * uploads its local path with OssUploader. Each success appends a new PictureVosBean to
 * uploadedPictures and calls uploadNextPicture again, and once the index passes the end the view
 * gets a copy of uploadedPictures through onUploadAllSuccess. compose is separate and chooses
 * update or create by the request's id.
 */
package com.torviren.timespace.presenter.schedule;

import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq.PictureVosBean;
import com.torviren.timespace.presenter.alisdk.OssUploader;

import java.util.ArrayList;
import java.util.List;

public class ComposeSchedulePresenter extends BasePresenter<ComposeScheduleView> {

    /**
     * Holds only the latest uploader; every file upload replaces it, so onDestroy can cancel just
     * the one created last.
     */
    private OssUploader uploader;
    private List<PictureVosBean> pictures = new ArrayList<>();
    /**
     * Declared as ArrayList rather than List so that clone() is available for handing the view a
     * copy.
     */
    private ArrayList<PictureVosBean> uploadedPictures = new ArrayList<>();
    private int pictureCount = 0;
    /**
     * -1 before the first step. uploadNextPicture increments it before each picture, so the first
     * picture is index 0.
     */
    private int currentIndex = -1;
    /**
     * Incremented by uploadPictures so callbacks from an earlier run can be told apart.
     */
    private int runId = 0;

    public ComposeSchedulePresenter() {

    }

    /**
     * An empty list finishes at once: uploadNextPicture sees 0 >= 0 and sends onUploadAllSuccess
     * with an empty list.
     */
    public void uploadPictures(@NonNull final List<PictureVosBean> list) {
        ++runId;
        currentIndex = -1;
        pictureCount = list.size();
        pictures.clear();
        pictures.addAll(list);
        uploadedPictures.clear();
        uploadNextPicture();
    }

    private void uploadNextPicture() {
        if (uploadedPictures.size() >= pictures.size()) {
            // The clone keeps what the view received intact while the next line clears the
            // original; the cast is unchecked because clone returns Object.
            getViewState().onUploadAllSuccess((List<PictureVosBean>) uploadedPictures.clone());
            uploadedPictures.clear();
            pictures.clear();
            return;
        }
        ++currentIndex;
        if (currentIndex >= pictures.size()) {
            getViewState().onUploadAllSuccess((List<PictureVosBean>) uploadedPictures.clone());
            uploadedPictures.clear();
            pictures.clear();
            return;
        }

        uploadPicture(pictures.get(currentIndex));
    }

    private void uploadPicture(final PictureVosBean currentPicture) {
        // string非file判断，有imgUrl则使用，
        if (!StringUtils.isEmpty(currentPicture.getImgUrl())) {
            PictureVosBean picture = new PictureVosBean();
            // Only the entry at index 0 is marked as cover, whether or not it needed uploading.
            picture.setIsCover(currentIndex == 0 ? "1" : "0");
            picture.setIconUrl(currentPicture.getIconUrl());
            picture.setImgUrl(currentPicture.getImgUrl());
            uploadedPictures.add(picture);
            // Consecutive entries that already have an imgUrl recurse through here without
            // waiting, one stack frame each.
            uploadNextPicture();
        } else {
            String path = currentPicture.getPath();
            final int run = runId;
            uploader = new OssUploader();
            uploader.uploadFile(path, new OssUploader.FileUploadCallback() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String uploadUrl) {
                    if (run != runId) return;
                    PictureVosBean picture = new PictureVosBean();
                    picture.setIsCover(currentIndex == 0 ? "1" : "0");
                    // The icon URL is the uploaded URL plus an image-processing query, while
                    // imgUrl keeps the plain URL.
                    picture.setIconUrl(uploadUrl + "?x-oss-process=image/resize,m_mfit,w_180");
                    picture.setImgUrl(uploadUrl);
                    uploadedPictures.add(picture);
                    uploadNextPicture();
                }

                @Override
                public void onFailure(String uploadUrl, String msg) {
                    if (run != runId) return;
                    // The chain stops here: uploadNextPicture is not called, and pictures and
                    // uploadedPictures keep their contents until the next uploadPictures or
                    // onDestroy.
                    getViewState().onComposeFailed(msg);
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (run != runId) return;
                    // currentIndex is zero-based and pictureCount is the size fixed at the start,
                    // so the second of three pictures reports 1 and 3.
                    getViewState().onUploadProgress(request, currentSize, totalSize, currentIndex, pictureCount);
                }
            });
        }
    }

    /**
     * An id above 0 updates the existing schedule, and a null, zero or negative id creates a new
     * one. Errors that are not ResponseThrowable reach no view callback.
     */
    public void compose(ComposeScheduleReq req) {
        OrderApi orderApi = new OrderApi();
        Integer id = req.getId();
        if (id != null && id > 0) {
            addDisposable(orderApi.updateSchedule(req)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            getViewState().onComposeSuccess(resp.getData());
                        } else {
                            showError(resp.getMsg());
                        }
                    }, e -> {
                        if (e instanceof ResponseThrowable) {
                            showError(((ResponseThrowable) e).message);
                        }
                    }));
        } else {
            addDisposable(orderApi.createSchedule(req)
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            getViewState().onComposeSuccess(resp.getData());
                        } else {
                            showError(resp.getMsg());
                        }
                    }, e -> {
                        if (e instanceof ResponseThrowable) {
                            showError(((ResponseThrowable) e).message);
                        }
                    }));
        }
    }

    /**
     * Save failures share onComposeFailed with upload failures, so the view gets one callback for
     * both.
     */
    private void showError(String message) {
        getViewState().onComposeFailed(message);
    }

    /**
     * Both lists are emptied and the last upload is cancelled before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        uploadedPictures.clear();
        pictures.clear();
        if (uploader != null)
            uploader.cancel();
        super.onDestroy();
    }
}
