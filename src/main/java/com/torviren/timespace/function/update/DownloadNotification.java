/*
 * Shows an APK download's progress as a status-bar notification and, when the download completes,
 * removes the notification and tries to install the file. onChanged runs on task updates: it
 * rebuilds the text and progress bar on one shared builder and reposts the notification under the
 * task id. onBlockComplete cancels that id and runs the install check. The install goes ahead only
 * while the app is in the foreground and the file's MD5 matches the expected value, ignoring case;
 * a mismatch deletes the file and shows a toast.
 */
package com.torviren.timespace.function.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.torviren.timespace.R;
import com.torviren.timespace.common.TimeSpaceConstants;
import com.torviren.timespace.common.download.DownloadManager;
import com.torviren.timespace.common.util.util.AppLifecycleUtils;
import com.torviren.timespace.common.util.util.ByteFormatter;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.IntentUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;

import timber.log.Timber;

public class DownloadNotification extends DownloadManager.DownloadUpdater {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Compared case-insensitively with the downloaded file's MD5; a null or empty value makes
     * every install fail the check.
     */
    private String expectedMd5;

    private void createChannel() {
        // Notification channels exist only from Android 8.0 (API 26); on older versions the
        // builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel_1", "下载文件", NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(mChannel);
        }
    }

    public DownloadNotification(String url, String expectedMd5) {
        super(url);
        createChannel();
        // The channel id must match the one created in createChannel.
        builder = new NotificationCompat.Builder(AppContextHolder.getApp(), "channel_1");
        // Ongoing, silent and minimal priority. The user cannot swipe it away while downloading;
        // on completion the cancel in onBlockComplete removes it.
        builder.setDefaults(8)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.mipmap.ic_launcher);
        this.expectedMd5 = expectedMd5;
    }

    @Override
    protected void onBlockComplete(BaseDownloadTask baseDownloadTask) {
        // Cancels by task id, the same id that onChanged posts under.
        getNotificationManager().cancel(baseDownloadTask.getId());
        installApk(baseDownloadTask);
    }


    @Override
    protected void onChanged(BaseDownloadTask baseDownloadTask) {
        String content = "";
        // status codes of FileDownloader's BaseDownloadTask
        switch (baseDownloadTask.getStatus()) {
            case -3:
                // Status -3 returns before the builder is touched, so no notification is posted
                // for it.
                return;
            case 1:
                content += AppContextHolder.getApp().getString(R.string.app_pre_download);
                break;
            case 6:
                content += AppContextHolder.getApp().getString(R.string.app_start_download);
                break;
            case 3:
                // Speed is multiplied by 1024 before it is formatted as bytes; for example, 150
                // becomes 153600.
                content += ByteFormatter.formatBytes(baseDownloadTask.getSpeed() * 1024) + "/s";
                break;
            case -2:
                content += "" + "暂停";
                break;
            case -1:
                content += "" + AppContextHolder.getApp().getString(R.string.app_download_error);
                break;
            case 5:
                content += "" + AppContextHolder.getApp().getString(R.string.app_retry);
                break;
            default:
                break;
        }
        builder.setContentTitle(AppContextHolder.getApp().getString(R.string.app_download_apk));
        builder.setContentText(content);
        builder.setTicker(content);
        // The bar's maximum and current value are the task's int-sized total and received byte
        // counts.
        builder.setProgress(baseDownloadTask.getSmallFileTotalBytes(), baseDownloadTask.getSmallFileSoFarBytes(), false);
        // Statuses -1 and -2 make the notification dismissible; every other status keeps it
        // ongoing.
        builder.setOngoing(baseDownloadTask.getStatus() != -1 && baseDownloadTask.getStatus() != -2);
        getNotificationManager().notify(baseDownloadTask.getId(), builder.build());
    }

    private void installApk(BaseDownloadTask baseDownloadTask) {
        // In the background nothing happens: the file is neither installed nor deleted, and this
        // updater stays registered.
        if (AppLifecycleUtils.isAppForeground()) {
            String downloadedFileMd5 = FileUtils.getFileMd5(baseDownloadTask.getPath());
            Timber.d("download file md5 : " + downloadedFileMd5, new Object[0]);
            if (!StringUtils.isEmpty(expectedMd5)
                    && !StringUtils.isEmpty(downloadedFileMd5)
                    && expectedMd5.toLowerCase().equals(downloadedFileMd5.toLowerCase())) {
                Intent intent = IntentUtils.getInstallAppIntent(baseDownloadTask.getPath(), TimeSpaceConstants.getAdminAuthority());
                AppContextHolder.getApp().startActivity(intent);
                // Only a passed check removes this updater from the manager.
                DownloadManager.getInstance().removeUpdater(this);
            } else {
                // A mismatch or a missing hash deletes the downloaded file and tells the user to
                // retry.
                FileUtils.deleteFile(baseDownloadTask.getPath());
                ToastUtils.showShort(AppContextHolder.getApp().getString(R.string.app_file_download_failed_retry));
            }
        }

    }

    private NotificationManager getNotificationManager() {
        // Fetched once and cached; createChannel in the constructor is the first caller.
        if (notificationManager != null) {
            return notificationManager;
        }
        notificationManager = (NotificationManager) AppContextHolder.getApp()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }


}
