// Stand-in replacement for AgentWeb 4 (not served by any registry): the WebView's download listener; asks the listener, then hands the file to the system DownloadManager.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.LogUtils;
import com.just.agentweb.PermissionInterceptor;

/**
 * Downloads go straight to the system DownloadManager. Unlike AgentWeb's own downloader, no
 * progress is reported, and onResult is called only when enqueueing throws, never on success.
 */
public class DefaultDownloadImpl implements android.webkit.DownloadListener {
    private final Activity mActivity;
    private final DownloadListener mDownloadListener;
    private final PermissionInterceptor mPermissionInterceptor;

    DefaultDownloadImpl(Activity activity, DownloadListener downloadListener, PermissionInterceptor permissionInterceptor) {
        this.mActivity = activity;
        this.mDownloadListener = downloadListener;
        this.mPermissionInterceptor = permissionInterceptor;
    }

    /**
     * webView and downloadingListener are ignored, so DownloadingListener callbacks never fire.
     */
    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener downloadListener,
                                             DownloadingListener downloadingListener, PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, downloadListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Storage")) {
            return;
        }
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (mDownloadListener != null && mDownloadListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        try {
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(extra.mEnableIndicator
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            LogUtils.i("DefaultDownloadImpl", "download failed: " + e);
            if (mDownloadListener != null) {
                mDownloadListener.onResult(url, null, e);
            }
        }
    }
}
