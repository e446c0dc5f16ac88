/*
 * Launches the Aliyun video recorder with one shared parameter set. initRecorder builds that set
 * once, reading the filter folder list from FilerHelper, so it must run before requestAndRecord
 * and after the filter assets are extracted, or the filter list is null. requestAndRecord asks for
 * camera, microphone and storage permissions and, when they are granted, writes the requested
 * maximum length into the shared set and starts the recorder activity for a result, passing each
 * setting as an Intent extra.
 */
package com.torviren.timespace.common.helper;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 视频录制帮助类
 *
 */
public class VideoRecordHelper {

    /**
     * Null until initRecorder runs; requestAndRecord changes its maximum duration in place, so
     * that value carries over to later launches.
     */
    private static AliyunSnapVideoParam videoParam;

    public static void initRecorder(){
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // The filter list comes from FilerHelper.getFilterPaths, whose first slot is null; the
        // maximum set here is replaced on each requestAndRecord.
        videoParam = new AliyunSnapVideoParam.Builder().setResulutionMode(3)
                .setRatioMode(0)
                .setRecordMode(2)
                .setFilterList(FilerHelper.getFilterPaths(AppContextHolder.getApplicationContext()))
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)
                .setMaxDuration(300 * 1000)
                .setMinDuration(5 * 1000)
                .setVideQuality(VideoQuality.HD)
                .setGop(5)
                .setVideoBitrate(2000)
                .setSortMode(0)
                .build();
    }

    /**
     * maxDuration goes to the same setter as the 300 * 1000 default, so it uses the same unit. The
     * fragment must be attached, since getActivity() feeds RxPermissions, and the caller should
     * dispose the returned Disposable when the fragment goes away.
     */
    public static Disposable requestAndRecord(@NonNull Fragment fragment, int requestCode, int maxDuration){
        return new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO
                ,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // RxPermissions.request emits true only when all four permissions are granted;
                    // any refusal shows the camera toast instead.
                    if (granted){
                        videoParam.setMaxDuration(maxDuration);
                        startRecorder(fragment,requestCode,videoParam);
                    }else {
                        ToastUtils.show("没有摄像头使用权限");
                    }
                });
    }

    /**
     * 开始录制视频
     */
    private static void startRecorder(Fragment fragment, int requestCode, AliyunSnapVideoParam aliyunSnapVideoParam){
        Intent intent = new Intent(fragment.getContext(), AliyunVideoRecorder.class);
        intent.putExtra("video_resolution",aliyunSnapVideoParam.getResolutionMode());
        intent.putExtra("video_ratio",aliyunSnapVideoParam.getRatioMode());
        intent.putExtra("record_mode",aliyunSnapVideoParam.getRecordMode());
        intent.putExtra("filter_list",aliyunSnapVideoParam.getFilterList());
        intent.putExtra("beauty_level",aliyunSnapVideoParam.getBeautyLevel());
        intent.putExtra("beauty_status",aliyunSnapVideoParam.getBeautyStatus());
        intent.putExtra("camera_type",aliyunSnapVideoParam.getCameraType());
        intent.putExtra("falsh_type",aliyunSnapVideoParam.getFlashType());
        intent.putExtra("need_clip",aliyunSnapVideoParam.isNeedClip());
        intent.putExtra("max_duration",aliyunSnapVideoParam.getMaxDuration());
        intent.putExtra("min_duration",aliyunSnapVideoParam.getMinDuration());
        intent.putExtra("video_quality",aliyunSnapVideoParam.getVideoQuality());
        intent.putExtra("video_gop",aliyunSnapVideoParam.getGop());
        intent.putExtra("video_bitrate",aliyunSnapVideoParam.getVideoBitrate());
        intent.putExtra("sort_mode",aliyunSnapVideoParam.getSortMode());
        intent.putExtra("video_framerate",aliyunSnapVideoParam.getFrameRate());
        intent.putExtra("crop_mode",aliyunSnapVideoParam.getScaleMode());
        intent.putExtra("min_crop_duration",aliyunSnapVideoParam.getMinCropDuration());
        intent.putExtra("min_video_duration",aliyunSnapVideoParam.getMinVideoDuration());
        intent.putExtra("max_video_duration",aliyunSnapVideoParam.getMaxVideoDuration());
        intent.putExtra("sort_mode",aliyunSnapVideoParam.getSortMode());
        fragment.startActivityForResult(intent,requestCode);
    }
}
