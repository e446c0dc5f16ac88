/*
 * Uploads a list of local files to object storage one at a time and reports the collected URLs
 * once every file has succeeded. uploadFiles copies the paths and starts a chain. In that chain,
 * uploadNext fetches STS credentials through StsFetcher, uploadOne puts the file at currentIndex,
 * and the put's success callback records an UploadedFile and calls uploadNext again. The chain
 * ends when uploadedFiles is as long as filePaths. It also stops at the first credential or upload
 * failure, which reaches the listener as onClientError or onServiceError. The instance holds one
 * batch's state, so a new uploadFiles call resets it.
 */
package com.torviren.timespace.presenter.alisdk;

import android.util.Log;

import cn.jpush.im.android.api.exceptions.JMessageException;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torviren.timespace.common.TimeSpaceConstants;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StsAuthorResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BatchUploader {
    private BatchUploadListener listener;
    private List<String> filePaths = new ArrayList<>();
    private List<UploadedFile> uploadedFiles = new ArrayList<>();
    /**
     * Size of the current batch, passed to onProgress so a listener can show a position such as
     * file 2 of 3.
     */
    private int totalCount = 0;
    /**
     * Index of the file being uploaded. It starts at -1 because uploadNext increments it before
     * each upload, so the first file uses 0.
     */
    private int currentIndex = -1;
    private OSSAsyncTask uploadTask;
    private Disposable disposable;

    /**
     * Copies the paths rather than keeping the caller's list, then starts the first upload. An
     * empty list reaches onAllUploaded at once with an empty result.
     */
    public void uploadFiles(List<String> filePaths, BatchUploadListener listener) {
        this.listener = listener;
        currentIndex = -1;
        totalCount = filePaths.size();
        uploadedFiles.clear();
        this.filePaths.clear();
        this.filePaths.addAll(filePaths);
        uploadNext();
    }

    private void uploadNext() {
        // The success count, not currentIndex, decides completion: with 3 paths, the third success
        // makes the size 3 and ends the batch.
        if (uploadedFiles.size() >= filePaths.size()) {
            if (listener != null) {
                listener.onAllUploaded(uploadedFiles);
            }
            return;
        }
        currentIndex++;
        new StsFetcher().fetchStsAuthor(false, new Observer<StsAuthorResp.DataBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(StsAuthorResp.DataBean dataBean) {
                // The credentials handed to onNext are not used here, because uploadOne reads them
                // from AppStateManager. On the cached path that is the same bean, and on the
                // network path fetchStsAuthor has just stored it.
                uploadOne(filePaths.get(currentIndex));
            }

            @Override
            public void onError(Throwable e) {
                // Other error types are also reported through notifyFailure, and the batch stops.
                if (e instanceof ResponseThrowable) {
                    notifyFailure(((ResponseThrowable) e).message);
                } else if (e instanceof JMessageException) {
                    notifyFailure(e.getMessage());
                } else {
                    notifyFailure(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

        });

    }

    private void notifyFailure(String message) {
        if (listener != null) {
            listener.onClientError();
        }
    }

    private void uploadOne(String filePath) {
        int dotIndex = filePath.lastIndexOf(".");
        // Takes the extension only when the last dot lies after the last slash, so
        // "/sd/x.dir/photo" gives "" rather than ".dir/photo".
        String ossFileName = dotIndex > filePath.lastIndexOf("/") ? filePath.substring(dotIndex) : "";
        // Object key is the image directory, then FileUtils.getFileKey of the path, then the
        // extension.
        String ossKey = TimeSpaceConstants.getImageOssDirectory() + FileUtils.getFileKey(filePath).concat(ossFileName);


        PutObjectRequest put = new PutObjectRequest("timesks", ossKey, filePath);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            if (listener != null) {
                listener.onProgress(request,currentSize,totalSize,currentIndex,totalCount);
            }

        });

        // With no stored credentials, a NullPointerException is thrown from inside the observer's
        // onNext before any client is created.
        StsAuthorResp.DataBean stsAuthor = AppStateManager.getInstance().getStsAuthor();
        if (stsAuthor == null || stsAuthor.getCredentials() == null) {
            throw new NullPointerException("没有sts权限");
        }
        // A new client is built for each file from the current STS credentials.
        final OSSClient client = OssClientHolder.getInstance().createClient(stsAuthor.getCredentials());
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
                // The URL is presigned from the bucket and the finished request's object key.
                // getUploadFilePath gives back the local path stored in the request.
                String imageUrl = client.presignPublicObjectURL("timesks", request.getObjectKey());
                uploadedFiles.add(new UploadedFile(request.getUploadFilePath(), imageUrl, FileUtils.getFileLength(request.getUploadFilePath())));
                // Starting the next file only from this success callback keeps the uploads
                // strictly sequential.
                uploadNext();
            }

            // There is no uploadNext here, so one failed file ends the batch and the files already
            // in uploadedFiles are never reported through onAllUploaded. Both listener calls
            // happen when the SDK supplies both exceptions.
            public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    if (listener != null) {
                        listener.onClientError();
                    }
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    if (listener != null){
                        listener.onServiceError();
                    }

                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }


        });
    }

    /**
     * Callbacks for one batch; current is the zero-based file index and totalCount the batch size.
     */
    public interface BatchUploadListener {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize, int current, int totalCount);

        void onAllUploaded(List<UploadedFile> imageUrls);

        void onClientError();

        void onServiceError();
    }

    /**
     * Result entry holding the local path, the presigned public URL and the length returned by
     * FileUtils.getFileLength.
     */
    public static class UploadedFile {
        public UploadedFile(String path, String url, long size) {
            this.path = path;
            this.url = url;
            this.size = size;
        }

        public String path;
        public String url;
        public long size;
    }
}
