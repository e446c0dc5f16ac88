/*
 * Runs a schedule publish inside an Android Service. A ComposeScheduleReq arrives as a Parcelable
 * extra through start or bind, is cached as JSON in the "spcache" preferences, and is handed to a
 * ComposeScheduleUploader. The uploader reports back through uploadCallback, which forwards each
 * event to an UploadNotification and then to every callback clients registered through
 * ComposeScheduleBinder. The composing flag lets only one upload run at a time. refresh retries a
 * remembered request, and promptResume offers to republish a request still left in the cache.
 */
package com.torviren.timespace.function.schedule.add;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;

import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ComposeScheduleService  extends Service {

    /**
     * Goes through onStartCommand, so the request reaches handleIntent.
     */
    public static void start(Context context, ComposeScheduleReq req) {
        Intent intent = new Intent(context, ComposeScheduleService.class);
        intent.putExtra(EXTRA_DATA, req);
        context.startService(intent);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed, and onBind passes the same intent to
     * handleIntent, so binding also starts a compose.
     */
    public static void bind(Context context, ComposeScheduleReq req, ServiceConnection conn) {
        Intent intent = new Intent(context, ComposeScheduleService.class);
        intent.putExtra(EXTRA_DATA, req);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends only the "refresh" action with no request, so handleIntent retries whatever
     * scheduleReq the service still holds. It uses the application context, so no Activity is
     * needed.
     */
    public static void refresh() {
        Intent intent = new Intent(AppContextHolder.getContext(), ComposeScheduleService.class);
        intent.setPackage(AppContextHolder.getApp().getPackageName());
        intent.putExtra("Action", "refresh");
        AppContextHolder.getApp().startService(intent);
    }

    /**
     * Returns true when a resume dialog was shown and false when nothing is cached. Confirm
     * republishes the cached request; cancel clears the cache and then runs listener, which is
     * never invoked on confirm.
     */
    public static boolean promptResume(Activity activity, View.OnClickListener listener) {
        boolean isResume = false;
        String jsonData = PrefsUtils.getInstance("spcache").getString("cache_compose_schedule");
        if (!StringUtils.isEmpty(jsonData)) {
            WarnDialog dialog = DialogManager.getInstance().showWarn(activity, "温馨提示",
                    "您还有行程未发布完成，是否再次发布?");

            dialog.setConfirmText("发布");
            dialog.setConfirmListener(v -> {
                dialog.dismiss();
                // Rebuilds the request from the JSON that handleIntent wrote before uploading.
                ComposeScheduleService.start(activity, JsonUtils.fromJson(jsonData, ComposeScheduleReq.class));
            });

            dialog.setCancelText("放弃");
            dialog.setCancelListener(v -> {
                dialog.dismiss();
                // Clearing the cache stops later calls from prompting for the same request.
                PrefsUtils.getInstance("spcache").put("cache_compose_schedule", "");
                if (listener != null) listener.onClick(v);
            });

            dialog.show();

            isResume = true;
        }

        return isResume;
    }

    private static final String EXTRA_DATA = "data";


    /**
     * Created in onCreate with uploadCallback, so every uploader event passes through that
     * callback first.
     */
    private ComposeScheduleUploader uploader;
    private UploadNotification notifier;
    /**
     * The request being published. It is kept after a failure so refresh can retry it, and set to
     * null only on success.
     */
    private ComposeScheduleReq scheduleReq;

    /**
     * True from the start of a compose until success or failure. While it is true, new requests
     * and refreshes are ignored.
     */
    private boolean composing = false;
    /**
     * Filled and emptied through ComposeScheduleBinder by bound clients.
     */
    private List<ComposeScheduleUploader.ComposeCallback> callbacks = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding with a request starts it just like start does; the returned binder then gives
        // the client access to progress callbacks.
        handleIntent(intent);
        return new ComposeScheduleBinder();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // uploadCallback is an instance field initializer, so it is already assigned by the time
        // onCreate runs.
        uploader = new ComposeScheduleUploader(uploadCallback);
        notifier = new UploadNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Detaches the uploader's internal presenter view.
        uploader.release();

        super.onDestroy();
    }

    /**
     * A "refresh" action retries scheduleReq if it is not composing, or cancels the notification
     * when there is nothing to retry. Any other intent with a request starts a new compose unless
     * one is already running; an intent with neither does nothing.
     */
    private void handleIntent(@Nullable Intent intent) {
        if (intent != null) {
            ComposeScheduleReq req = intent.getParcelableExtra(EXTRA_DATA);
            String action = intent.getStringExtra("Action");
            if (StringUtils.equals(action, "refresh")) {
                if (scheduleReq != null) {
                    if (composing) {
                        Timber.i("it's compose schedule ing");
                    } else {
                        composing = true;
                        startCompose();
                    }
                } else {
                    // There is nothing to retry, so any leftover notification is removed.
                    notifier.cancel();
                }
            } else {
                if (req != null) {
                    if (composing) {
                        Timber.i("it's compose schedule ing");
                    } else {
                        composing = true;
                        scheduleReq = req;
                        // The request is cached before uploading, so promptResume can offer it
                        // again if no success clears it.
                        PrefsUtils.getInstance("spcache").put("cache_compose_schedule", JsonUtils.toJson(scheduleReq));
                        // uploader.startCompose also reports onComposeStart, so a new request
                        // reaches listeners twice while a refresh reaches them once.
                        uploadCallback.onComposeStart(scheduleReq);
                        startCompose();
                    }
                }
            }

        }
    }

    private void startCompose() {
        uploader.startCompose(scheduleReq);
    }

    private ComposeScheduleUploader.ComposeCallback uploadCallback = new ComposeScheduleUploader.ComposeCallback() {

        // Shared by image and video progress, so a new stage that starts at the same percentage as
        // the last report is not forwarded.
        private int lastProgress; // 缓存上一次进度，小于1时不会通知

        @Override
        public void onComposeStart(ComposeScheduleReq req) {
            Timber.d("composeStart");
            notifier.onComposeStart(req);

            // 通知callbacks
            for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                callback.onComposeStart(req);
            }
        }

        @Override
        public void onComposeToService() {
            Timber.d("composeToService ");
            notifier.onComposeToService();

            for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                callback.onComposeToService();
            }
        }

        @Override
        public void onComposeSuccess(ComposeScheduleReq req, ScheduleDetailResp2.DataBean scheduleInfo) {
            Timber.d("composeSuccess");
            // Success clears the cache, so promptResume will not offer this request again.
            PrefsUtils.getInstance("spcache").put("cache_compose_schedule", "");
            composing = false;

            // Passes the scheduleReq field rather than the req argument. The field is cleared only
            // after every listener has run.
            notifier.onComposeSuccess(scheduleReq, scheduleInfo);

            for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                callback.onComposeSuccess(scheduleReq, scheduleInfo);
            }
            // With no request left, a later refresh only cancels the notification.
            scheduleReq = null;
        }

        @Override
        public void onComposeFailed(String message) {
            Timber.d("composeFailed " + message);
            // Failure leaves scheduleReq and the cache intact, so refresh or promptResume can
            // retry the same request.
            composing = false;

            notifier.onComposeFailed(message);

            for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                callback.onComposeFailed(message);
            }
        }

        @Override
        public void onImageProgress(long done, long total, int currIndex, int imageCount) {
            // Float math avoids integer division: done 512 of total 2048 gives 0.25 × 100 = 25.
            // With total 0, the float result is infinite or NaN, and the cast yields
            // Integer.MAX_VALUE or 0.
            int progress = (int) (done * 1f / total * 100);
            // Only whole-percent changes are forwarded; for example, 25.3% and 25.9% both truncate
            // to 25, so the second report is dropped.
            if (lastProgress != progress) {
                Timber.d("uploadImageProgress " + progress);
                lastProgress = progress;

                notifier.onImageProgress(done, total, currIndex, imageCount);

                for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                    callback.onImageProgress(done, total, currIndex, imageCount);
                }
            }
        }

        @Override
        public void onVideoProgress(long done, long total) {
            int progress = (int) (done * 1f / total * 100);
            if (lastProgress != progress) {
                Timber.d("uploadVideoProgress " + progress);
                lastProgress = progress;

                notifier.onVideoProgress(done, total);

                for (ComposeScheduleUploader.ComposeCallback callback : callbacks) {
                    callback.onVideoProgress(done, total);
                }
            }
        }
    };

    /**
     * Returned to bound clients, letting them read composing and subscribe to the same events the
     * notification receives.
     */
    public class ComposeScheduleBinder extends Binder {

        public boolean isComposing() {
            return composing;
        }

        public void addCallback(ComposeScheduleUploader.ComposeCallback callback) {
            callbacks.add(callback);
        }

        public void removeCallback(ComposeScheduleUploader.ComposeCallback callback) {
            callbacks.remove(callback);
        }

    }
}
