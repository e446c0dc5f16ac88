/*
 * Handles WebView download requests by letting the user confirm a file name and then handing the
 * download to DownloadManager. onDownloadStart derives the name with parseFileName and shows it in
 * a warning dialog. On confirm it registers a DownloadNotifier for the URL, requests storage
 * permissions, and starts the download only if they are granted. The activity is held weakly, so a
 * request that arrives after the activity has been collected shows nothing and starts nothing.
 */
package com.torviren.timespace.common.download;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.DownloadListener;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.DownloadNotifier;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.common.util.util.StorageUtils2;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;


import java.lang.ref.WeakReference;

public class WebDownloadListener implements DownloadListener {

    private WeakReference<Activity> activityRef;
    private String downloadPath;

    public WebDownloadListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDownloadStart(final String url, String s1, String contentDisposition,
            String mimetype, long contentLength) {
        // The second parameter is logged as the user agent.
        Log.i("WebDownloadListener", "onDownloadStart: " + url + ", userAgent: " + s1
                + ", contentDisposition: " + contentDisposition + ", mimetype: " + mimetype
                + ", contentLength: " + contentLength);

        final String fileName = parseFileName(url, contentDisposition);

        if (this.activityRef != null && this.activityRef.get() != null) {
            final WarnDialog warnDialog = DialogManager.getInstance()
                .showWarnContent(activityRef.get(), fileName);
            warnDialog.getContentText().setMaxLines(10);
            warnDialog.getContentText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            warnDialog.setCancelListener(view -> warnDialog.dismiss());

            warnDialog.setAutoDismissDelay(-1);

            warnDialog.setConfirmListener(v -> {
                // The path lives in a field and is read again inside the permission callback, so
                // the download uses whatever value the field holds when the result arrives.
                downloadPath = StorageUtils2.getExternalRoot() + "sks/download/" + fileName;
                // The notifier is registered before the permission result, so it is added even
                // when permission is denied.
                DownloadManager.getInstance().addUpdater(new DownloadNotifier(url));

                new RxPermissions(activityRef.get())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(
                        granted -> {
                            if (granted) {
                                ToastUtils.showToast(
                                    AppContextHolder.getContext()
                                        .getString(R.string.app_download_in_background));
                                DownloadManager.getInstance().download(url, downloadPath);
                            } else {
                                ToastUtils.showToastRes(R.string.app_permission_storage);
                            }
                        }
                    );

                // Runs right after subscribing, so the dialog closes before the permission answer
                // arrives.
                warnDialog.dismiss();
            });
        }
    }

    /**
     * Takes the file name from the Content-Disposition header, else from the last URL
     * path segment, else derives one from the URL; keeps at most the last 64 characters.
     */
    private String parseFileName(String url, String contentDisposition) {
        String name = "";
        try {
            // The endsWith check skips a header whose last word is filename, which would leave
            // nothing after it. Example: 'attachment; filename=report.pdf' is cut to
            // 'filename=report.pdf' and then to 'report.pdf'. Text after the name is kept as it
            // is.
            if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("filename")
                    && !contentDisposition.endsWith("filename")) {
                name = contentDisposition.substring(contentDisposition.indexOf("filename"));
                if (name.contains("=")) {
                    name = name.replace("filename=", "");
                } else {
                    name = name.replace("filename", "");
                }
                name = lastPathSegment(name);
            }


            if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !url.endsWith("/")) {
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    name = url.substring(index + 1);
                }

                if (name.contains("?")) {
                    name = name.substring(0, name.indexOf("?"));
                }
                name = lastPathSegment(name);
            }

            if (TextUtils.isEmpty(name)) {
                name = lastPathSegment(FileNameUtils.fromUrl(url));
            }

            Log.i("WebDownloadListener", "name:" + name);

            // Keeps the tail so the extension survives: a 70-character name loses its first 6
            // characters.
            if (name.length() > 64) {
                name = name.substring(name.length() - 64, name.length());
            }

            Log.i("WebDownloadListener", "filename:" + name);
        } catch (Exception e) {
            // On any exception the name built so far is returned, which may be empty.
            ThrowableExtension.printStackTrace(e);
        }
        return name;
    }

    /**
     * Drops everything up to the last '/' or '\' and turns '.' or '..' into an empty string. The
     * result therefore holds no separator and is never a directory reference. Example:
     * '../x/y.txt' gives 'y.txt', and null gives ''.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return "";
        }
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = index == -1 ? name : name.substring(index + 1);
        return ".".equals(segment) || "..".equals(segment) ? "" : segment;
    }
}
