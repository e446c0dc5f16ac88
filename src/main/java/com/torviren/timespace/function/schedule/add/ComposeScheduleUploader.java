/*
 * Drives one publish in three stages. First, pictures are uploaded by a ComposeSchedulePresenter
 * that this class attaches with its own view. Next, the first video, if any, goes through
 * RemoteStsVideoUploader. Finally, the filled-in request is submitted through the same presenter's
 * compose. Each stage starts from the previous stage's success, and all progress, success and
 * failure goes to the single ComposeCallback given at construction. composeReq carries the request
 * across stages and is updated with the uploaded picture list and the video URLs.
 */
package com.torviren.timespace.function.schedule.add;

import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.presenter.alisdk.RemoteStsVideoUploader;
import com.torviren.timespace.presenter.schedule.ComposeSchedulePresenter;
import com.torviren.timespace.presenter.schedule.ComposeScheduleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

public class ComposeScheduleUploader {

    private final ComposeCallback callback;

    private final ComposeSchedulePresenter pictureUploader;
    private final PresenterCallback presenterCallback;
    private RemoteStsVideoUploader videoUploader;
    private ComposeScheduleReq composeReq;

    /**
     * The view is attached here, so the presenter's results reach PresenterCallback from the first
     * upload until release.
     */
    public ComposeScheduleUploader(@NonNull ComposeCallback callback) {
        this.callback = callback;

        // picture
        pictureUploader = new ComposeSchedulePresenter();
        presenterCallback = new PresenterCallback();
        pictureUploader.attachView(presenterCallback);
    }

    public void startCompose(@NonNull ComposeScheduleReq req) {
        // Start is reported before validation, so a request with no picture list gets
        // onComposeStart followed by onComposeFailed.
        callback.onComposeStart(req);

        this.composeReq = req;
        List<ComposeScheduleReq.PictureVosBean> pictureVos = req.getPictureVos();
        // Only a null list fails here; an empty list is still handed to the presenter.
        if (pictureVos == null) {
            callback.onComposeFailed("没有选择图片");
        } else {
            pictureUploader.uploadPictures(pictureVos);
            // Sends an initial 0-of-100 report for image 1, with imageCount equal to the list
            // size; for example, 3 pictures give (0, 100, 1, 3).
            callback.onImageProgress(0, 100, 1, pictureVos.size());
        }
    }

    public void release() {
        // Detaches and then destroys the view attached in the constructor.
        pictureUploader.detachView(presenterCallback);
        pictureUploader.destroyView(presenterCallback);
    }

    /**
     * Runs only after every picture has uploaded, because onUploadAllSuccess is its one caller.
     */
    private void uploadVideo() {
        List<ComposeScheduleReq.VideoVosBean> videos = composeReq.getVideoVos();
        if (videos == null || videos.isEmpty()) {
            submitCompose();
        } else {
            videoUploader = new RemoteStsVideoUploader();

            // Only the first video is uploaded; any others in the list are submitted unchanged.
            final ComposeScheduleReq.VideoVosBean video = videos.get(0);
            // If both URLs are already set, for example on a retry after the video finished
            // earlier, the upload is skipped. If either URL is missing, both files are uploaded
            // again.
            if (StringUtils.isEmpty(video.getVideoUrl()) || StringUtils.isEmpty(video.getCoverUrl())) {
                videoUploader.uploadVideo(video.getVideoPath(), video.getCoverPath(),
                        new VODSVideoUploadCallback() {

                            @Override
                            public void onUploadSucceed(String s, String s1) {
                                video.setVideoUrl(s);
                                video.setCoverUrl(s1);
                                // The icon is the cover URL with an OSS image-processing query
                                // appended that resizes it to width 180.
                                video.setIconUrl(s1.concat("?x-oss-process=image/resize,m_mfit,w_180"));

                                submitCompose();
                            }

                            @Override
                            public void onUploadFailed(String s, String s1) {
                                // The second argument is passed on as the failure message.
                                callback.onComposeFailed(s1);
                            }

                            @Override
                            public void onUploadProgress(long uploaded, long total) {
                                callback.onVideoProgress(uploaded, total);
                            }

                            @Override
                            public void onSTSTokenExpried() {
                                // On token expiry, only a token refresh is requested; the upload
                                // itself is not restarted here.
                                videoUploader.refreshToken();
                            }

                            @Override
                            public void onUploadRetry(String s, String s1) {

                            }

                            @Override
                            public void onUploadRetryResume() {

                            }
                        });
            } else {
                submitCompose();
            }
        }
    }

    /**
     * Reports the submit stage and then calls compose; the result comes back through
     * PresenterCallback.
     */
    private void submitCompose() {
        callback.onComposeToService();

        pictureUploader.compose(composeReq);
    }

    public interface ComposeCallback {
        void onComposeStart(ComposeScheduleReq req);

        void onImageProgress(long done, long total, int currIndex, int imageCount);

        void onVideoProgress(long done, long total);

        void onComposeToService();

        void onComposeSuccess(ComposeScheduleReq req, ScheduleDetailResp2.DataBean bean);

        void onComposeFailed(String message);
    }

    /**
     * Acts as the presenter's view. Success and failure are moved to the Android main thread with
     * observeOn. Progress and picture completion are forwarded on whatever thread the presenter
     * calls them.
     */
    private class PresenterCallback extends MvpViewState<ComposeScheduleView> implements ComposeScheduleView {

        @Override
        public void onUploadProgress(PutObjectRequest req, long done, long total, int index, int uploadFinishedCount) {
            callback.onImageProgress(done, total, index, uploadFinishedCount);
        }

        @Override
        public void onUploadAllSuccess(List<ComposeScheduleReq.PictureVosBean> uploadUrl) {
            // Replaces the request's picture list with the one the presenter returns, so compose
            // sends the uploaded entries.
            composeReq.setPictureVos(uploadUrl);

            uploadVideo();
        }

        @Override
        public void onComposeSuccess(ScheduleDetailResp2.DataBean bean) {
            Observable.just(bean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean1 -> callback.onComposeSuccess(composeReq, bean1));
        }

        @Override
        public void onComposeFailed(String s) {
            Observable.just(s)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s1 -> callback.onComposeFailed(s1));
        }
    }

}
