/*
 * Uploads a video and its cover image to the VOD short-video service using the STS credentials
 * already stored in AppStateManager; it never fetches new ones itself. uploadVideo reads those
 * credentials, builds the session, and starts the upload on a newly created client held in the
 * single uploadClient field. refreshToken pushes whatever credentials are stored at that moment
 * into that client, and releaseClient frees it. Both therefore only have an effect after an
 * uploadVideo call and before the next releaseClient.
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

import java.io.File;

public class CachedStsVideoUploader {
    /**
     * Shared by every session this instance creates: at most 2 retries, and connection and socket
     * timeouts of 15 * 1000 = 15,000 ms each.
     */
    private final VodHttpClientConfig clientConfig = new VodHttpClientConfig.Builder()
        .setMaxRetryCount(2)
        .setConnectionTimeout(15 * 1000)
        .setSocketTimeout(15 * 1000)
        .build();

    /**
     * Null before the first upload and after releaseClient; otherwise it holds the client created
     * by the most recent uploadVideo call.
     */
    private VODSVideoUploadClientImpl uploadClient;

    public void uploadVideo(String videoPath, String imagePath, VODSVideoUploadCallback callback) {
        SvideoInfo info = new SvideoInfo();
        info.setTitle(new File(videoPath).getName());
        info.setDesc("");
        info.setCateId(1);
        StsAuthorResp.DataBean data = AppStateManager.getInstance().getStsAuthor();
        // With no stored credentials, the caller hears about it through onSTSTokenExpried (only if
        // a callback was given), and no client is created or released.
        if (data == null || data.getCredentials() == null) {
            if (callback != null) {
                callback.onSTSTokenExpried();
            }
            timber.log.Timber.e("sts 未授权");
            return;
        }
        StsAuthorResp.DataBean.CredentialsBean credentials = data.getCredentials();

        // The expiration, request id and keys are passed exactly as stored; no check is made here
        // that the token is still valid.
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
            // Each call releases the previous client, creates a new one and replaces the field.
            // refreshToken and releaseClient reach only the latest one.
            if (uploadClient != null) {
                uploadClient.release();
                uploadClient = null;
            }
            uploadClient = new VODSVideoUploadClientImpl(AppContextHolder.getAppContext());
            uploadClient.init();
            // The callback receives the upload events from this client; the method returns without
            // waiting for the upload to finish.
            uploadClient.uploadWithVideoAndImg(sessionInfo, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onUploadFailed(e.getMessage(), "throw");
            }
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Re-reads the stored credentials instead of fetching new ones, so whatever updated
     * AppStateManager must have run before this call.
     */
    public void refreshToken() {
        StsAuthorResp.DataBean data = AppStateManager.getInstance().getStsAuthor();
        if (data == null || data.getCredentials() == null) {
            timber.log.Timber.e("sts 未授权");
            return;
        }
        StsAuthorResp.DataBean.CredentialsBean credentials = data.getCredentials();
        if (uploadClient != null) {
            uploadClient.refreshSTSToken(credentials.getAccessKeyId(), credentials.getAccessKeySecret(),
                credentials.getSecurityToken(), credentials.getExpiration());
        }
    }

    /**
     * Releases and forgets the current client; calling it again, or before any upload, does
     * nothing.
     */
    public void releaseClient() {
        if (uploadClient != null) {
            uploadClient.release();
            uploadClient = null;
        }
    }
}
