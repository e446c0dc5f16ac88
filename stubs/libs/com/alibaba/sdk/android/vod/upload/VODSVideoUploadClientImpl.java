// Replacement for the Aliyun VOD upload SDK (a video cloud service that can't be had here): the upload client.
// It stores the video and its cover in object storage through the served Aliyun OSS SDK, with the session's STS
// credentials, retries and timeouts, on the endpoint the app's own object storage uses: while the system property
// timespace.backend is set, the backend replacement, which keeps the objects. Each upload gets a new 32-digit video
// id; the video is stored under the key vod/ID, the cover under vod/ID/its file name. Success reports the video id and
// the cover's URL, a missing file or a refused put reports failure. Progress and outcome are posted to the main
// thread; nothing is reported once the client is released.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.util.UUID;

public class VODSVideoUploadClientImpl {

    /** The bucket the video cloud keeps its uploads in, and the folder of their keys. */
    private static final String BUCKET = "vod";
    private static final String FOLDER = "vod/";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;
    private volatile OSSClient client;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    public void init() {
        released = false;
    }

    public void uploadWithVideoAndImg(final VodSessionCreateInfo sessionInfo, final VODSVideoUploadCallback callback) {
        if (callback == null) {
            return;
        }
        VodHttpClientConfig config = sessionInfo.getVodHttpClientConfig();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(config.getMaxRetryCount());
        conf.setConnectionTimeout(config.getConnectionTimeout());
        conf.setSocketTimeout(config.getSocketTimeout());
        // the app's object storage setting (OssClientHolder): the backend on this machine, addressed by path
        String backend = System.getProperty("timespace.backend");
        final String endpoint = backend != null ? backend : "https://oss.example";
        if (backend != null) {
            Uri uri = Uri.parse(backend);
            conf.setIpWithHeader(uri.getHost());
            conf.setProxyHost(uri.getHost());
            conf.setProxyPort(uri.getPort());
        }
        final OSSClient oss = new OSSClient(context, endpoint, new OSSStsTokenCredentialProvider(
                sessionInfo.getAccessKeyId(), sessionInfo.getAccessKeySecret(), sessionInfo.getSecurityToken()), conf);
        client = oss;
        new Thread(() -> {
            try {
                String videoId = UUID.randomUUID().toString().replace("-", "");
                String coverKey = FOLDER + videoId + "/" + new File(sessionInfo.getImagePath()).getName();
                PutObjectRequest video = new PutObjectRequest(BUCKET, FOLDER + videoId, sessionInfo.getVideoPath());
                video.setProgressCallback((request, currentSize, totalSize) ->
                        report(() -> callback.onUploadProgress(currentSize, totalSize)));
                oss.putObject(video);
                oss.putObject(new PutObjectRequest(BUCKET, coverKey, sessionInfo.getImagePath()));
                String imageUrl = endpoint + "/" + Uri.encode(coverKey, "/");
                report(() -> callback.onUploadSucceed(videoId, imageUrl));
            } catch (Exception e) {
                String code = e instanceof ServiceException ? ((ServiceException) e).getErrorCode() : e.getClass().getSimpleName();
                Throwable reason = e.getCause() != null ? e.getCause() : e;
                report(() -> callback.onUploadFailed(code, "视频上传失败：" + reason.getMessage()));
            }
        }).start();
    }

    /** Puts the rest of the upload under the new credentials. */
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        if (client != null) {
            client.updateCredentialProvider(new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final Runnable outcome) {
        handler.post(() -> {
            if (!released) {
                outcome.run();
            }
        });
    }
}
