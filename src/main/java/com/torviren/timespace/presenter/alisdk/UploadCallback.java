package com.torviren.timespace.presenter.alisdk;

import com.torviren.timespace.model.bean.UploadVideoBean;

import timber.log.Timber;

/**
 * Listener of UploadService for one video. It keeps the bean that started the upload and hands it
 * back with the uploaded urls in onUploadComplete. Every method only logs; subclasses override
 * the ones they need.
 */
public class UploadCallback {

    private final UploadVideoBean bean;

    public UploadCallback(UploadVideoBean bean) {
        this.bean = bean;
    }

    /**
     * videoId is the uploaded video, imageUrl the uploaded cover.
     */
    public void onUploadSucceed(String videoId, String imageUrl) {
        onUploadComplete(videoId, imageUrl, bean);
    }

    public void onUploadComplete(String videoUrl, String coverUrl, UploadVideoBean bean) {
        Timber.d("onUploadComplete " + videoUrl + " " + coverUrl);
    }

    public void onUploadFailed(String code, String message) {
        Timber.d("onUploadFailed " + code + " " + message);
    }

    public void onUploadProgress(long uploadedSize, long totalSize) {
    }

    public void onSTSTokenExpried() {
        Timber.d("onSTSTokenExpried");
    }

    public void onUploadRetry(String code, String message) {
        Timber.d("onUploadRetry " + code + " " + message);
    }

    public void onUploadRetryResume() {
        Timber.d("onUploadRetryResume");
    }

    /**
     * Fetching the upload credentials failed before any upload started.
     */
    public void onError(String message) {
        Timber.d("onError " + message);
    }
}
