/*
 * Lets a fragment's user take a photo or choose images from the gallery, then uploads every chosen
 * file in one batch and hands the uploaded list to the subclass through onUploadSuccess.
 * showSourceChooser opens the chooser, the host fragment must forward its onActivityResult calls
 * here, and a successful result flows through handleResult and uploadMedia into the BatchUploader.
 * The shared listener moves each uploader callback onto the Android main thread before it touches
 * the loading dialog or shows a toast. The host should call release when it is done, so the dialog
 * is dismissed and the fragment reference is dropped.
 */
package com.torviren.timespace.function.gallery;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.LoadingDialog;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.function.user.mine.info.PicSelectDialog;
import com.torviren.timespace.presenter.alisdk.BatchUploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class ImagePickHelper {

    /**
     * Request codes passed to the picker and matched again in onActivityResult; they differ from
     * the video helper's 1000 and 1001, so one host can forward results to both helpers.
     */
    public static int REQUEST_CODE_CAMERA = 2000;
    public static int REQUEST_CODE_GALLERY = 2001;

    private Fragment fragment;
    private final BatchUploader uploader;
    /**
     * Set anew for each upload by uploadMedia and null until the first one, which is why every use
     * checks it first.
     */
    private LoadingDialog uploadingDialog;

    /**
     * Each callback wraps its work in a one-item Observable observed on the main thread, because
     * toasts and dialog updates must run there whatever thread the uploader calls back on.
     */
    private BatchUploader.BatchUploadListener uploadListener = new BatchUploader.BatchUploadListener() {
        @Override
        public void onClientError() {
            Observable.just(Integer.valueOf(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                ToastUtils.showTextRes(R.string.app_service_unknown);
                dismissUploadDialog();
            });
        }

        @Override
        public void onServiceError() {
            Observable.just(Integer.valueOf(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                ToastUtils.showTextRes(R.string.app_service_unknown);
                dismissUploadDialog();
            });
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize, int index, int size) {
            Observable.just(Integer.valueOf(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                if (null != uploadingDialog) {
                    // A single file shows a byte percentage, multiplied by 100 before dividing so
                    // long division does not truncate to 0: 250 of 1000 bytes gives 25%. Several
                    // files show the file position instead, such as 2/5.
                    if (size == 1) {
                        uploadingDialog.setMessage(100 * currentSize / totalSize + "%");
                    } else {
                        uploadingDialog.setMessage(index + "/" + size);
                    }
                }
            });
        }

        @Override
        public void onAllUploaded(List<BatchUploader.UploadedFile> fileList) {
            Observable.just(Integer.valueOf(0)).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                dismissUploadDialog();
                onUploadSuccess(fileList);
            });
        }
    };

    public ImagePickHelper(@NonNull Fragment fragment) {
        this.fragment = fragment;
        uploader = new BatchUploader();
    }

    public void showSourceChooser() {
        PicSelectDialog dialog = new PicSelectDialog(fragment.getContext());
        dialog.setListener(new PicSelectDialog.PicSelectListener() {
            @Override
            public void onTakePhoto() {
                dialog.dismiss();
                PictureSelector.create(fragment)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(REQUEST_CODE_CAMERA);
            }


            @Override
            public void onPickPic() {
                dialog.dismiss();
                // isCamera(true) lets the gallery also offer capture; either way the result
                // arrives under REQUEST_CODE_GALLERY.
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(true)
                    .forResult(REQUEST_CODE_GALLERY);
            }
        });
        dialog.showPopupWindow();
    }

    /**
     * Ignores cancelled results and codes this helper did not issue, so the host may forward every
     * result unfiltered; both accepted codes are handled identically.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CAMERA)) {
            handleResult(data);
        }
    }

    private void handleResult(Intent data) {
        List<LocalMedia> pathList = PictureSelector.obtainMultipleResult(data);
        // A null or empty selection starts no upload and shows no dialog.
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        uploadMedia(pathList);
    }

    private void uploadMedia(List<LocalMedia> pathList) {
        List<String> filePaths = new ArrayList<>();
        for (LocalMedia localMedia : pathList) {
            filePaths.add(localMedia.getPath());
        }
        // Created and shown before uploadFiles, so the first progress callback already has a
        // dialog to update.
        uploadingDialog = new LoadingDialog(fragment.getContext(), "正在上传图片");
        uploadingDialog.show();
        uploader.uploadFiles(filePaths, uploadListener);
    }

    /**
     * After this the fragment is null, so showSourceChooser and uploadMedia must not be called
     * again.
     */
    public void release() {
        dismissUploadDialog();
        fragment = null;
    }

    public void dismissUploadDialog() {
        if (null != uploadingDialog) {
            uploadingDialog.dismiss();
        }
    }

    public abstract void onUploadSuccess(List<BatchUploader.UploadedFile> fileList);
}
