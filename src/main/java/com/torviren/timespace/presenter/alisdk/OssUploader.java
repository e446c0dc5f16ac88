/*
 * Uploads a single local file to object storage; a later uploadFile or cancel supersedes any
 * upload in progress. uploadFile cancels the previous work, captures the new uploadId and builds
 * the put request. It then fetches STS credentials with StsFetcher.getStsAuthor on an RxJava io
 * thread. The result is used only if uploadId still matches, in which case an OSSClient from
 * OssClientHolder runs the put and reports progress, a presigned URL or a failure to the
 * FileUploadCallback. uploadFile, cancel and the credential handler all lock the same instance.
 */
package com.torviren.timespace.presenter.alisdk;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torviren.timespace.R;
import com.torviren.timespace.common.TimeSpaceConstants;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.FileUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import timber.log.Timber;

public class OssUploader {
    private OSSAsyncTask<PutObjectResult> uploadTask;
    private Disposable disposable;
    /**
     * Generation counter: each cancel increments it, so work started by an older uploadFile can
     * recognise that it is stale.
     */
    private int uploadId;

    public synchronized void uploadFile(String filePath, final FileUploadCallback callback) {
        cancel();
        // Captured after cancel has incremented uploadId, so it equals the current generation
        // until the next cancel.
        final int id = uploadId;
        PutObjectRequest put;
        // Keeps the extension with its dot, so "/a/pic.jpg" gives ".jpg". A file name without a dot
        // gives none.
        int dotIndex = filePath.lastIndexOf(".");
        String ossFileName = dotIndex > filePath.lastIndexOf("/") ? filePath.substring(dotIndex) : "";
        String ossKey = TimeSpaceConstants.getImageOssDirectory() + FileUtils.getFileKey(filePath).concat(ossFileName);



        put = new PutObjectRequest("timesks", ossKey, filePath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            if (callback != null) {
                callback.onProgress(request, currentSize, totalSize);
            }
        });


        // getStsAuthor blocks on a network call when the cached credentials are missing or near
        // expiry, which is why it runs on the io scheduler.
        disposable = Observable.just(new StsFetcher())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(fetcher -> fetcher.getStsAuthor(false))
                .subscribe(resp -> {
                    // The id check and the storing of uploadTask share cancel's lock. A cancel
                    // therefore either comes first, and this result is dropped, or comes after
                    // uploadTask is set, and the put started here is cancelled.
                    synchronized (OssUploader.this) {
                    if (id != uploadId) {
                        return;
                    }
                    if (resp.isSuccess()) {
                        final OSSClient client = OssClientHolder.getInstance().createClient(resp.getData().getCredentials());
                        uploadTask = client.asyncPutObject(put, new OSSCompletedCallback() {
                            @Override
                            public void onSuccess(OSSRequest request, OSSResult result) {
                                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
                            }

                            @Override
                            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                handleFailure((PutObjectRequest) request, clientExcepion, serviceException);
                            }

                            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                                // ossKey is the key captured above, the same one the request
                                // carries.
                                String imageUrl =  client.presignPublicObjectURL("timesks", ossKey);
                                if (callback != null) {
                                    callback.onSuccess(request, result, imageUrl);
                                }
                            }


                            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // Every OSS failure, client or service, reaches the callback as
                                // code "400" with the generic app_service_unknown message; only
                                // service exceptions are logged.
                                String errorCode = "400";
                                String message = AppContextHolder.getContext().getString(R.string.app_service_unknown);
                                if (callback != null) {
                                    callback.onFailure(errorCode, message);
                                }

                                // 请求异常
                                if (serviceException != null) {
                                    Timber.w(serviceException);
                                }
                            }

                        });

                    } else {
                        // A credentials response that is not a success passes its own status and
                        // message to the callback, and no client is created.
                        if (callback != null) {
                            callback.onFailure(resp.getStatus(), resp.getMsg());
                        }
                        Timber.e("resp" + resp.getStatus() + ", " + resp.getMsg());
                    }
                    }

                });

    }

    /**
     * Incrementing uploadId makes a credentials result that arrives later return early, even when
     * disposing comes too late to stop it. dispose and cancel then stop whatever was already
     * started.
     */
    public synchronized void cancel() {
        uploadId++;
        if (disposable != null) {
            disposable.dispose();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * onFailure receives either the credentials response's status and message, or "400" with the
     * generic message for a failed put.
     */
    public interface FileUploadCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, PutObjectResult result, String url);

        void onFailure(String errorCode, String message);
    }
}
