/*
 * Shows a system notification that follows the status of one download. The constructor creates the
 * low-importance channel on Android O and above, then sets up a silent, ongoing builder. That
 * builder is reused for every update. onChanged turns each task status into a message and posts
 * the notification under the task id, so each task updates one notification in place. Completion
 * adds a tap-to-open intent and makes the notification dismissable.
 */
package com.torviren.timespace.common.activity.web;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.torviren.timespace.R;
import com.torviren.timespace.common.download.DownloadManager;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.ByteFormatter;
import com.torviren.timespace.common.util.util.IntentUtils;
import com.torviren.timespace.common.util.util.ToastUtils;

import java.io.File;

/**
 * 下载通知
 */
public class DownloadNotifier extends DownloadManager.DownloadUpdater {

    /**
     * One builder serves every onChanged call. Anything set in an earlier call stays unless a
     * later call overwrites it, such as the content intent or the completed title.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "channel_1" must match the one given to the builder. Creating a channel whose
            // id already exists does not create a second channel, so calling this for each new
            // notifier is harmless.
            NotificationChannel channel = new NotificationChannel("channel_1", "下载文件",
                    NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    public DownloadNotifier(String url) {
        super(url);
        createChannel();
        builder = new NotificationCompat.Builder(AppContextHolder.getAppContext(), "channel_1");
        // setOnlyAlertOnce stops repeated progress updates from alerting again. The zero vibration
        // pattern and the null sound keep it silent on versions before channels existed.
        builder.setOnlyAlertOnce(true)
                .setOngoing(true)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void onBlockComplete(BaseDownloadTask task) {

    }

    @Override
    public void onChanged(BaseDownloadTask task) {
        // The message starts empty, so paused and unlisted statuses are posted with empty text.
        String messageStr = "";
        switch (task.getStatus()) {
            case FileDownloadStatus.pending:
                messageStr = "" + AppContextHolder.getAppContext().getString(R.string.app_pre_download);
                break;
            case FileDownloadStatus.started:
                messageStr = "" + AppContextHolder.getAppContext().getString(R.string.app_start_download);
                break;
            case FileDownloadStatus.progress:
                // FileDownloader reports speed in KB/s, so it is scaled to bytes first; for
                // example, a speed of 512 passes 524288 bytes to ByteFormatter.
                messageStr = ByteFormatter.format(task.getSpeed() * 1024) + "/s";
                break;
            case FileDownloadStatus.paused:
                break;
            // Completed shows a full bar, a tap that opens the file, and the completion title. The
            // return skips the generic update below.
            case FileDownloadStatus.completed:
            // Completed shows a full bar, a tap that opens the file, and the completion title.
            // The return skips the generic update below.
                //show toast
                String toastMessageStr = AppContextHolder.getAppContext().getString(R.string.app_file_download_to) + "sks/download/";

                // The toast appears only while the app is in the foreground, but the same text
                // always goes into the notification.
                if (AppLifecycleUtils.isForeground()) {
                    ToastUtils.show(toastMessageStr);
                }

                // messageStr is still empty in this branch, so the notification text equals the
                // toast text.
                messageStr += toastMessageStr;

                File file = new File(task.getPath());
                Intent intent = IntentUtils.createOpenFileIntent(AppContextHolder.getCurrentContext(), file);

                builder.setContentTitle(AppContextHolder.getAppContext().getString(R.string.app_download_complite));
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
                // instead of keeping stale ones.
                builder.setContentIntent(PendingIntent.getActivity(AppContextHolder.getCurrentContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                builder.setContentText(messageStr);
                builder.setTicker(messageStr);

                // Max and progress are both 100, which draws a full bar whatever the real file
                // size.
                builder.setProgress(100, 100, false);
                builder.setOngoing(false).setAutoCancel(true);
                getNotificationManager().notify(task.getId(), builder.build());
                return;
            case FileDownloadStatus.error:
                messageStr = "" + AppContextHolder.getAppContext().getString(R.string.app_download_error);
                break;
            case FileDownloadStatus.retry:
                messageStr = "" + AppContextHolder.getAppContext().getString(R.string.app_retry);
                break;
        }

        // Only the error status makes the notification dismissable; every other status that
        // reaches this point keeps it ongoing.
        builder.setOngoing(task.getStatus() != FileDownloadStatus.error);
        builder.setContentTitle(AppContextHolder.getAppContext().getString(R.string.app_download));
        builder.setContentText(messageStr);
        builder.setTicker(messageStr);
        // The int byte counts are used directly as max and progress; for example, 3,000,000 of
        // 10,000,000 bytes draws a 30% bar.
        builder.setProgress(task.getSmallFileTotalBytes(), task.getSmallFileSoFarBytes(), false);
        getNotificationManager().notify(task.getId(), builder.build());
    }

    /**
     * The manager is fetched from the application context on first use and cached for later calls.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager != null) {
            return notificationManager;
        }

        notificationManager = (NotificationManager) AppContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }
}
