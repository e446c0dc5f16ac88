// Stand-in for the Aliyun VOD upload SDK (a video cloud service that can't be had here): the upload client.
// The video cloud cannot be reached from here, so every upload ends with onUploadFailed, posted
// to the main thread; nothing is reported once the client is released.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl {

    private static final String CODE_UNREACHABLE = "VodServiceUnreachable";
    private static final String MESSAGE_UNREACHABLE = "视频上传失败，无法连接视频云服务";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public VODSVideoUploadClientImpl(Context context) {
    }

    public void init() {
        released = false;
    }

    public void uploadWithVideoAndImg(VodSessionCreateInfo sessionInfo, final VODSVideoUploadCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    callback.onUploadFailed(CODE_UNREACHABLE, MESSAGE_UNREACHABLE);
                }
            }
        });
    }

    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
