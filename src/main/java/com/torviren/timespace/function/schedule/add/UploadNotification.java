/*
 * Shows the progress of a schedule upload as an ongoing notification, driven by the
 * ComposeCallback events of ComposeScheduleUploader. onComposeStart builds the notification with a
 * custom RemoteViews layout and posts it; the progress, publish and failure callbacks edit that
 * same remoteViews and re-post under the current notificationId, and success or cancel removes it.
 * Every callback after the start checks that notification is non-null, so events arriving before
 * onComposeStart or after cancel change nothing.
 */
package com.torviren.timespace.function.schedule.add;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;

public class UploadNotification implements ComposeScheduleUploader.ComposeCallback {
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Static, so the counter is shared by every instance; onComposeStart increments it before
     * posting, so the first upload uses id 101.
     */
    private static int notificationId = 100;

    /**
     * Assigned by buildNotification and then changed by every progress callback.
     */
    private RemoteViews remoteViews;

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed only on Android 8.0 and later, where a notification is posted through a
            // channel; the builder below names the same "channel_2" id.
            NotificationChannel mChannel = new NotificationChannel("channel_2", "上传发布",  NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(mChannel);
        }
    }
    private NotificationCompat.Builder buildNotification() {
        remoteViews = createRemoteViews();
        createChannel();
        return new NotificationCompat.Builder(AppContextHolder.getAppContext(), "channel_2")
                .setDefaults(8)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setPriority(Notification.PRIORITY_MIN)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    private RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(AppContextHolder.getAppContext().getPackageName(), R.layout.notify_view_progress);
        initRemoteViews(remoteViews);
        return remoteViews;

    }

    private NotificationManager getNotificationManager() {
        // Cached after the first lookup; cancel and the callbacks read the field directly, relying
        // on onComposeStart having filled it.
        if (notificationManager != null) {
            return notificationManager;
        }
        notificationManager = (NotificationManager) AppContextHolder.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    private void initRemoteViews(RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.tvTitle, "上传行程");
        remoteViews.setViewVisibility(R.id.btnPause, View.INVISIBLE);
        remoteViews.setTextViewText(R.id.tvContent, "正在准备中");
        remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
    }

    public void cancel() {
        // Covers the case where nothing was ever posted, since the manager is only fetched while
        // onComposeStart runs.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        notification = null;
    }


    @Override
    public void onComposeStart(ComposeScheduleReq req) {
        // A second start while a notification exists is ignored, so each upload keeps one id until
        // cancel resets notification.
        if (notification == null) {
            notification = buildNotification().build();
            // buildNotification must run first because it assigns the remoteViews field used here.
            initRemoteViews(remoteViews);
            notificationId++;
            getNotificationManager().notify(notificationId, notification);
        }
    }

    @Override
    public void onComposeSuccess(ComposeScheduleReq req, ScheduleDetailResp2.DataBean rows) {
        if (notification != null) {
            // Only removes the posted notification; the notification field stays set, and
            // onComposeStart posts a new one only after cancel clears it.
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public void onComposeFailed(String msg) {
        if (notification != null) {
            remoteViews.setTextViewText(R.id.tvContent, msg);
            remoteViews.setViewVisibility(R.id.btnPause, View.VISIBLE);
            remoteViews.setTextViewText(R.id.btnPause, "重试");

            Intent intent = new Intent(AppContextHolder.getContext(), ComposeScheduleService.class);
            intent.setPackage(AppContextHolder.getAppContext().getPackageName());
            intent.putExtra("Action", "refresh");
            // FLAG_ONE_SHOT lets the retry intent fire once; the service receives the extra
            // "Action" set to "refresh".
            PendingIntent pendingIntent = PendingIntent.getService(AppContextHolder.getContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
            remoteViews.setOnClickPendingIntent(R.id.btnPause, pendingIntent);
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onImageProgress(long current, long length, int imageCurrent, int imageCount) {
        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25; with length 0 the float division
        // yields Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int progress = (int) (1F * current / length * 100);
        if (notification != null) {
            remoteViews.setTextViewText(R.id.tvContent, "上传图片 " + imageCurrent + "/" + imageCount);
            remoteViews.setViewVisibility(R.id.btnPause, View.INVISIBLE);
            remoteViews.setProgressBar(R.id.progressBar, 100, progress, false);
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onVideoProgress(long current, long length) {
        int progress = (int) (1F * current / length * 100);
        if (notification != null) {
            // The percentage text uses the same truncated value as the bar, so 1999 of 2000 bytes
            // shows 99%.
            remoteViews.setTextViewText(R.id.tvContent, "上传视频 " +progress + "%");
            remoteViews.setViewVisibility(R.id.btnPause, View.INVISIBLE);
            remoteViews.setProgressBar(R.id.progressBar, 100, progress, false);
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onComposeToService() {
        if (notification != null) {
            remoteViews.setTextViewText(R.id.tvContent, "发布到服务器");
            remoteViews.setViewVisibility(R.id.btnPause, View.INVISIBLE);
            remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
            notificationManager.notify(notificationId, notification);
        }
    }
}
