/*
 * Runs as a foreground service with an ongoing low-importance notification on channel "im". While
 * it lives, an RxJava interval posts a "check_im_is_login" event on the default RxBus. onCreate
 * starts both the notification and the timer, and onDestroy disposes the timer and cancels the
 * notification by the same id 110.
 */
package com.torviren.timespace.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torviren.timespace.R;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.util.AppContextHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ImHolderService extends Service {

    private NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started form.
        return null;
    }

    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification must exist before the timer starts so the service is in the foreground;
        // id 110 is the same one cancelled in onDestroy.
        startForeground(110, buildForegroundNotification());
        // Ask for an IM login check every 20 seconds, starting after 3 seconds
        disposable = Observable.interval(3L, 20L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                checkImLogin();
            }
        });
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; the id "im" must match the one passed to the builder
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "im", "聊天", NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * Looks up the manager once through the application context and caches it in the field.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager != null) {
            return notificationManager;
        }

        notificationManager = (NotificationManager) AppContextHolder.getContext()
          .getSystemService(NOTIFICATION_SERVICE);
        return notificationManager;
    }

    private Notification buildForegroundNotification() {
        createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
          AppContextHolder.getContext(),
          "im");
        builder.setDefaults(64)
          .setOngoing(true)
          .setVibrate(new long[]{0})
          .setAutoCancel(false)
          .setSound(null)
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setSmallIcon(R.mipmap.ic_launcher);

        builder.setContentTitle("时空梭")
          .setContentText("正在运行中");

        Log.d("ImHolderService", "showImNotification: ");
        return builder.build();
    }
    @Override
    public void onDestroy() {
        // Stops the interval so no events are posted after the service is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        getNotificationManager().cancel(110);
        super.onDestroy();
    }

    private void checkImLogin() {
        Log.d("ImHolderService", "postImRefresh: ");
        // Event source "JobService", tag "check_im_is_login", empty payload; subscribers elsewhere
        // on the bus decide what to do with it.
        RxBus.getDefault()
          .post(new BaseRxEvent<>("JobService", "check_im_is_login", ""));
    }

}
