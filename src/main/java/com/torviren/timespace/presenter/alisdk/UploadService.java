/*
 * Android bound service that uploads one video with its cover through CachedStsVideoUploader. A
 * bean can arrive through the bind intent, onStartCommand or UploadBinder.upload. Each replaces
 * anything pending and starts a non-forced STS fetch. When credentials arrive, uploadNext hands
 * the bean to the uploader, whose callbacks are relayed to the UploadCallback set through the
 * binder. An expired token triggers a forced fetch followed by refreshToken on the uploader.
 * currentBean marks an upload in flight, and subscriptions are collected in a CompositeDisposable
 * that onDestroy clears.
 */
package com.torviren.timespace.presenter.alisdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.jpush.im.android.api.exceptions.JMessageException;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.UploadVideoBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class UploadService extends Service {
    private CachedStsVideoUploader vodUploader;
    /**
     * Beans waiting for credentials; enqueue clears the list before adding, so it holds at most
     * one.
     */
    private List<UploadVideoBean> pendingBeans = new ArrayList<>();
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private UploadCallback listener;
    private UploadVideoBean currentBean;

    /**
     * BIND_AUTO_CREATE creates the service if needed; a null bean binds without queuing anything.
     */
    public static void bindUploadService(Context context, UploadVideoBean uploadVideoBean, ServiceConnection conn) {
        Intent bindIntent = new Intent(context, UploadService.class);
        if (uploadVideoBean != null) {
            bindIntent.putExtra("bean", uploadVideoBean);
        }
        context.bindService(bindIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so that enqueue and onDestroy can use it; it stays until onDestroy.
        vodUploader = new CachedStsVideoUploader();
    }

    private void retryUpload() {
        vodUploader.refreshToken();
    }

    /**
     * retry does double duty. It forces a fresh fetch that skips the cache, and on success it
     * selects refreshToken instead of starting the next upload.
     */
    private void fetchSts(boolean retry) {
        new StsFetcher().fetchStsAuthor(retry, new Observer<StsAuthorResp.DataBean>() {
            @Override
            public void onNext(StsAuthorResp.DataBean data) {
                if (retry) {
                    retryUpload();
                } else {
                    uploadNext();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "on error");
                // Only ResponseThrowable and JMessageException reach the listener; other errors
                // are only logged.
                if (listener != null) {
                    if (e instanceof ResponseThrowable) {
                        listener.onError(((ResponseThrowable) e).message);
                    } else if (e instanceof JMessageException) {
                        listener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates the composite on first use; a null disposable is ignored.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    private void disposeAll() {
        if (compositeDisposable != null) {
            // clear disposes every held subscription but leaves the composite usable.
            compositeDisposable.clear();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The bean from the binding intent is queued before the binder is returned, so the
        // credential fetch starts before the client can set a listener.
        handleIntent(intent);
        return new UploadBinder(intent);
    }

    @Override
    public void onDestroy() {
        if (vodUploader != null) {
            vodUploader.releaseClient();
        }
        disposeAll();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("bean")) {
            enqueue((UploadVideoBean) intent.getParcelableExtra("bean"));
        }
    }

    private void enqueue(UploadVideoBean uploadVideoBean) {
        // Drops any previous client and pending bean, so a new call replaces the work rather than
        // adding to it.
        vodUploader.releaseClient();
        pendingBeans.clear();
        pendingBeans.add(uploadVideoBean);
        fetchSts(false);
    }


    private void uploadNext() {
        // While currentBean is set, isUploading stops a second upload from starting.
        if (pendingBeans.isEmpty() || isUploading()) {
            return;
        }
        currentBean = pendingBeans.remove(0);
        String path = currentBean.getCoverPath();
        String videoPath = currentBean.getVideoPath();
        // Cover is already a remote url and the video path is a video id: nothing to upload
        if (!StringUtils.isEmpty(path) && !path.startsWith("/") && videoPath.length() == 32) {
            // Example: a cover of "img/c.jpg" with a 32-character video id takes this branch and
            // reports success with the id and cover unchanged.
            currentBean = null;
            if (listener != null) {
                listener.onUploadSucceed(videoPath, path);
            }
            return;
        }
        vodUploader.uploadVideo(
                currentBean.getVideoPath(),
                currentBean.getCoverPath(),
                new VODSVideoUploadCallback() {
                    @Override
                    public void onUploadSucceed(String videoId, String imageUrl) {
                        // Cleared before uploadNext so that isUploading is false and a pending
                        // bean, if any, can start.
                        currentBean = null;
                        Timber.d("onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                        if (listener != null) {
                            listener.onUploadSucceed(videoId, imageUrl);
                        }
                        uploadNext();
                    }

                    @Override
                    public void onUploadFailed(String code, String message) {
                        Timber.d("onUploadFailed" + "code" + code + "message" + message);
                        // After a failure nothing new starts on its own; another enqueue is
                        // needed.
                        currentBean = null;
                        if (listener != null) {
                            listener.onUploadFailed(code, message);
                        }
                    }

                    @Override
                    public void onUploadProgress(long uploadedSize, long totalSize) {
                        // Multiplying first keeps integer precision: 512 of 2048 gives 51200 /
                        // 2048 = 25, where dividing 512 / 2048 first would give 0.
                        long percent = 100 * uploadedSize / totalSize;
                        Timber.d("onUploadProgress" + percent);
                        if (listener != null) {
                            listener.onUploadProgress(uploadedSize, totalSize);
                        }
                    }

                    @Override
                    public void onSTSTokenExpried() {
                        Timber.d("onSTSTokenExpried");
                        // A forced fetch whose onNext calls retryUpload, which asks the uploader
                        // to refreshToken.
                        fetchSts(true);
                        if (listener != null) {
                            listener.onSTSTokenExpried();
                        }
                    }

                    @Override
                    public void onUploadRetry(String code, String message) {
                        Timber.d("onUploadRetry" + "code" + code + "message" + message);
                        if (listener != null) {
                            listener.onUploadRetry(code, message);
                        }
                    }

                    @Override
                    public void onUploadRetryResume() {
                        Timber.d("onUploadRetryResume");
                        if (listener != null) {
                            listener.onUploadRetryResume();
                        }
                    }
                }

        );
    }

    /**
     * True from the moment uploadNext takes a bean until a success or failure callback clears it.
     */
    public boolean isUploading() {
        return currentBean != null;
    }

    /**
     * Handed to bound clients for setting the listener and queuing uploads.
     */
    public class UploadBinder extends Binder {
        private Intent intent;

        public UploadBinder(Intent intent) {
            this.intent = intent;
        }

        /**
         * A null argument leaves the current listener in place.
         */
        public void setUploadListener(UploadCallback listener) {
            if (listener != null) {
                UploadService.this.listener = listener;
            }
        }

        public void upload(UploadVideoBean uploadVideoBean) {
            // Follows the same path as a bean in an intent extra: it replaces pending work and
            // fetches credentials.
            enqueue(uploadVideoBean);
        }

    }
}
