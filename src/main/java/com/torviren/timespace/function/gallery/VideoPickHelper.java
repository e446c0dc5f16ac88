/*
 * Lets a fragment's user record a video or pick one from the gallery, then uploads it together
 * with a cover image through a bound UploadService and hands the result to onVideoUploaded. The
 * host must forward onActivityResult here. Both paths end in prepareVideoUpload, which rejects
 * files over 500 × 1024 × 1024 bytes, shows the progress dialog, and on an io thread reads the
 * duration metadata and saves a frame as the cover. Back on the main thread, startUpload builds an
 * UploadVideoBean and either binds the service on first use or reuses the binder it already holds.
 * release disposes pending work, hides the dialog and unbinds the service.
 */
package com.torviren.timespace.function.gallery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.common.dialog.UploadingDialog;
import com.torviren.timespace.common.helper.VideoRecordHelper;
import com.torviren.timespace.common.util.ArithUtil;
import com.torviren.timespace.common.util.util.BitmapUtils;
import com.torviren.timespace.common.util.util.FileSaveUtil;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.function.user.mine.info.VideoSelectDialog;
import com.torviren.timespace.model.bean.UploadVideoBean;
import com.torviren.timespace.model.bean.req.AddVideoReq;
import com.torviren.timespace.presenter.alisdk.UploadCallback;
import com.torviren.timespace.presenter.alisdk.UploadService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public abstract class VideoPickHelper {

    /**
     * These codes are shared with onActivityResult; they differ from the image helper's 2000 and
     * 2001, so one host can forward results to both helpers.
     */
    public static int REQUEST_CODE_RECORD_VIDEO = 1000;
    public static int REQUEST_CODE_PICK_VIDEO = 1001;
    private Fragment fragment;
    /**
     * Written by the io-thread metadata step and read afterwards on the main thread within the
     * same chain.
     */
    private String durationText;
    private UploadService.UploadBinder uploadBinder;
    private UploadingDialog uploadingDialog;
    /**
     * Created by the first startUpload; once it exists, binding has been requested, while
     * uploadBinder stays null until the service connects.
     */
    private ServiceConnection serviceConnection;
    private Disposable disposable;

    public VideoPickHelper(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public void showVideoSourceChooser() {
        VideoSelectDialog dialog = new VideoSelectDialog(fragment.getContext());
        dialog.setListener(new VideoSelectDialog.VideoSelectListener() {
            @Override
            public void onTakePhoto() {
                // 录制视频
                VideoRecordHelper.initRecorder();
                VideoRecordHelper.requestAndRecord(fragment, REQUEST_CODE_RECORD_VIDEO, 5 * 60 * 1000);
                dialog.dismiss();
            }


            @Override
            public void onPickVideo() {
                //从图库选
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .isCamera(false)
                    .forResult(REQUEST_CODE_PICK_VIDEO);
                dialog.dismiss();
            }
        });
        dialog.showPopupWindow();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown codes are ignored, so every result can be forwarded here
        // unfiltered.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_VIDEO) {
                handlePickedVideo(data);
            } else if (requestCode == REQUEST_CODE_RECORD_VIDEO) {
                handleRecordedVideo(data);
            }
        }
    }


    private void handleRecordedVideo(Intent data) {
        // Only a result whose result_type extra is 4002 is uploaded; null data, or a missing
        // extra, which reads as 0, is ignored.
        if (data != null && data.getIntExtra("result_type", 0) == 4002) {
            // 获取录制结果
            String captureVideoPath = data.getStringExtra("output_path");
            prepareVideoUpload(captureVideoPath);
        }
    }


    private void handlePickedVideo(Intent data) {
        List<LocalMedia> pathList = PictureSelector.obtainMultipleResult(data);
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        // Only the first item is used; the picker was limited to one item with maxSelectNum(1).
        String path = pathList.get(0).getPath();
        prepareVideoUpload(path);
    }



    //准备视频上传
    private void prepareVideoUpload(final String path) {
        //不超过500M
        if (FileUtils.getFileSize(path) > 1024 * 1024 * 500) {
            // The limit is 524,288,000 bytes; the int product stays below Integer.MAX_VALUE, so
            // the comparison with the file size is exact.
            ToastUtils.showText("视频大小不能超过500M");
            return;
        }
        uploadingDialog = UploadingDialog.newInstance("上传视频");
        uploadingDialog.show(fragment.getFragmentManager(), UserVideoListFragment.class.getName());
        // The dialog is shown at 0 before the slow metadata step, so the user sees that the upload
        // has begun.
        uploadingDialog.setProgress(0.0F);
        //获取预览图和时长
        disposable = Observable.just(path).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(path1 -> {
                // Runs on an io thread because opening the file and grabbing a frame can be slow;
                // the retriever is released in finally even if extraction or the write throws, and
                // any error then only hides the dialog, with no upload started.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                retriever.setDataSource(path);
                durationText = retriever.extractMetadata(9);
                Bitmap bitmap = retriever.getFrameAtTime();
                // The cover always goes to one fixed file in the external cache, deleted first, so
                // each new upload replaces the previous cover.
                String coverPath = fragment.getContext().getExternalCacheDir().getPath() + "/cache_1" + ".png";
                File file = new File(coverPath);
                if (file.exists())
                    file.delete();
                FileSaveUtil.writeBytes(coverPath, BitmapUtils.toBytes(bitmap, Bitmap.CompressFormat.PNG));
                return coverPath;
                } finally {
                    retriever.release();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(coverPath -> {
                // The metadata string is divided by 1000 and truncated to an int, so "93000" gives
                // 93; an empty value gives 0.
                int duration;
                if (!StringUtils.isEmpty(durationText)) {
                    duration = ArithUtil.divide(durationText, "1000").intValue();
                } else {
                    duration = 0;
                }
                startUpload(path, duration, FileUtils.getFileSize(path), coverPath);
            }, throwable -> dismissUploadDialog());
    }

    private void startUpload(String path, int duration, long fileLength, String coverPath) {
        final UploadVideoBean videoBean = new UploadVideoBean();
        videoBean.setVideoPath(path);
        videoBean.setCoverPath(coverPath);
        videoBean.setDuration(duration);
        videoBean.setSize(fileLength);
        // The first call binds the service, whose connection later passes the binder to
        // bindUploadService. Later calls upload directly through the held binder. A call made
        // after binding was requested but before the binder arrived only hides the dialog.
        if (null == serviceConnection) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    bindUploadService(service, videoBean);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            UploadService.bindUploadService(fragment.getContext(), videoBean, serviceConnection);
        } else if (null != uploadBinder) {
            uploadBinder.upload(videoBean);
        } else {
            dismissUploadDialog();
        }
    }



    private void bindUploadService(IBinder service, UploadVideoBean uploadVideoBean) {
        // The cast requires the bound service's IBinder to be an UploadService.UploadBinder,
        // otherwise it throws ClassCastException.
        uploadBinder = (UploadService.UploadBinder) service;
        // Each callback calls its super method first, then updates the dialog or reports the
        // result.
        uploadBinder.setUploadListener(new UploadCallback(uploadVideoBean) {
            @Override
            public void onUploadComplete(String videoUrl, String coverUrl, UploadVideoBean bean) {
                super.onUploadComplete(videoUrl, coverUrl, bean);
                AddVideoReq.ListBean data = new AddVideoReq.ListBean();
                data.setCoverUrl(coverUrl);
                // The icon URL is the cover URL plus an image resize query, so no separate icon
                // file is uploaded.
                data.setIconUrl(coverUrl + "?x-oss-process=image/resize,m_mfit,w_180");
                data.setTitle(bean.getTitle());
                data.setVideoSize(bean.getSize());
                data.setVideoTimeLength(bean.getDuration());
                data.setVideoUrl(videoUrl);
                onVideoUploaded(data);
            }

            @Override
            public void onUploadFailed(String s, String s1) {
                super.onUploadFailed(s, s1);
                if (null != uploadingDialog)
                    uploadingDialog.dismiss();
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                super.onUploadProgress(uploadedSize, totalSize);
                if (null != uploadingDialog)
                    uploadingDialog.setProgress((int) (uploadedSize * 100.0f / totalSize));
            }
        });
    }

    public void release() {
        // The order matters: unbinding needs the fragment's context, so the fragment is cleared
        // last, and disposing first stops a pending metadata step from starting an upload after
        // release.
        if (null != disposable) {
            disposable.dispose();
        }
        dismissUploadDialog();
        if (null != serviceConnection) {
            fragment.getContext().unbindService(serviceConnection);
        }
        fragment = null;
    }

    public abstract void onVideoUploaded(AddVideoReq.ListBean video);


    public void dismissUploadDialog() {
        if (null != uploadingDialog) {
            uploadingDialog.dismiss();
        }
    }
}
