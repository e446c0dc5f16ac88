/*
 * Callbacks for a screen that uploads pictures and saves a schedule: upload progress with a
 * zero-based index and a total count, the finished picture list, the saved schedule data, and a
 * failure message that the presenter sends for failed uploads and failed saves alike.
 */
package com.torviren.timespace.presenter.schedule;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq.PictureVosBean;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2.DataBean;

import java.util.List;

public interface ComposeScheduleView extends BaseView {

    void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize, int currentIndex, int total);

    void onUploadAllSuccess(List<PictureVosBean> list);

    void onComposeSuccess(DataBean data);

    void onComposeFailed(String message);
}
