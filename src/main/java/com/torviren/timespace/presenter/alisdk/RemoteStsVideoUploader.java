/*
 * Uploads a video and its cover image to the VOD short-video service after first requesting fresh
 * STS credentials through StsFetcher.getStsAuthor(false). The request runs on an RxJava io thread,
 * the result is saved into AppStateManager, and only then is the upload client created and
 * started. refreshToken repeats the same request and feeds the new credentials into the current
 * client. It reports a failed response through the callback saved by the most recent uploadVideo
 * call. Because there is no observeOn, every callback from these chains is invoked on the io
 * thread rather than the caller's thread.
 */
package com.torviren.timespace.presenter.alisdk;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StsAuthorResp;

import io.reactivex.Observable;

import java.io.File;

/**
 * 每次上传前实时从服务器获取sts;
 * 每次上传独立的VODUploadClient;
 */

public class RemoteStsVideoUploader {
    private final VodHttpClientConfig clientConfig = new VodHttpClientConfig.Builder()
        .setMaxRetryCount(2)
        .setConnectionTimeout(15 * 1000)
        .setSocketTimeout(15 * 1000)
        .build();

    /**
     * Holds the most recent subscription. uploadVideo disposes a pending one before replacing it,
     * while refreshToken overwrites it without disposing.
     */
    private io.reactivex.disposables.Disposable disposable;
    private VODSVideoUploadClientImpl uploadClient;
    /**
     * Kept so that refreshToken, which takes no callback, can report a failed credential request
     * to the caller of the last upload.
     */
    private VODSVideoUploadCallback uploadCallback;

    public void uploadVideo(String videoPath, String imagePath, VODSVideoUploadCallback callback) {
        uploadCallback = callback;
        timber.log.Timber.i("pre start upload " + videoPath);
        SvideoInfo info = new SvideoInfo();
        info.setTitle(new File(videoPath).getName());
        info.setDesc("");
        info.setCateId(1);
        // Disposing a fetch that is still pending keeps its subscriber from running, so of several
        // quick calls only the latest one goes on to start an upload.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // StsFetcher is constructed on the calling thread, while getStsAuthor and the subscriber
        // both run on the io scheduler.
        disposable = Observable.just(new StsFetcher())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(stsFetcher -> stsFetcher.getStsAuthor(false))
            .subscribe(stsAuthorResp -> {
                if (stsAuthorResp.isSuccess()) {
                    // The fresh credentials replace the shared ones in AppStateManager, so
                    // anything that later reads getStsAuthor sees them.
                    AppStateManager.getInstance().setStsAuthor(stsAuthorResp.getData());
                    StsAuthorResp.DataBean data = stsAuthorResp.getData();
                    StsAuthorResp.DataBean.CredentialsBean credentials = data.getCredentials();
                    VodSessionCreateInfo sessionInfo = new VodSessionCreateInfo.Builder()
                        .setImagePath(imagePath)
                        .setVideoPath(videoPath)
                        .setAccessKeyId(credentials.getAccessKeyId())
                        .setAccessKeySecret(credentials.getAccessKeySecret())
                        .setSecurityToken(credentials.getSecurityToken())
                        .setExpriedTime(credentials.getExpiration())
                        .setRequestID(data.getRequestId())
                        .setIsTranscode(false)
                        .setSvideoInfo(info)
                        .setVodHttpClientConfig(clientConfig)
                        .build();

                    try {
                        timber.log.Timber.i("start upload " + videoPath);
                        // Frees the previous upload's client before the field is replaced on the
                        // next line; releaseClient itself leaves the field set.
                        releaseClient();
                        uploadClient = new VODSVideoUploadClientImpl(AppContextHolder.getAppContext());
                        uploadClient.init();
                        uploadClient.uploadWithVideoAndImg(sessionInfo, callback);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onUploadFailed(e.getMessage(), "throw");
                        }
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    // For an unsuccessful response, the server's status and msg become the two
                    // arguments of onUploadFailed, and no client is created.
                    callback.onUploadFailed(stsAuthorResp.getStatus(), stsAuthorResp.getMsg());
                }
            });
    }

    /**
     * Always makes a new server request rather than reusing stored credentials. The result is also
     * written to AppStateManager, even when no upload client exists yet.
     */
    public void refreshToken() {
        disposable = Observable.just(new StsFetcher())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(stsFetcher -> stsFetcher.getStsAuthor(false))
            .subscribe(stsAuthorResp -> {
                if (stsAuthorResp.isSuccess()) {
                    AppStateManager.getInstance().setStsAuthor(stsAuthorResp.getData());
                    StsAuthorResp.DataBean data = stsAuthorResp.getData();
                    StsAuthorResp.DataBean.CredentialsBean credentials = data.getCredentials();
                    // With no client yet, the new credentials are only stored, not applied.
                    if (uploadClient != null) {
                        uploadClient.refreshSTSToken(credentials.getAccessKeyId(), credentials.getAccessKeySecret(),
                            credentials.getSecurityToken(), credentials.getExpiration());
                    }
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFailed(stsAuthorResp.getStatus(), stsAuthorResp.getMsg());
                    }
                }
            });
    }

    /**
     * Releases the client but does not null the field.
     */
    private void releaseClient() {
        if (uploadClient != null) {
            uploadClient.release();
        }
    }
}
