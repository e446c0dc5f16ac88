/*
 * Adapts one entry of a video list to VideoInfo. Each getter reads the list at position on every
 * call, so position must be a valid index, and later changes to the shared list show through.
 */
package com.torviren.timespace.function.home.video;

import com.torviren.timespace.common.activity.video.VideoInfo;
import com.torviren.timespace.model.bean.VideoListResp;

import java.util.List;

/**
 * 视频列表和要播放的位置，交给全屏播放页
 */
public class VideoPlayInfo implements VideoInfo {

    private final List<VideoListResp.ContentBean> videoList;
    private final int position;

    public VideoPlayInfo(List<VideoListResp.ContentBean> videoList, int position) {
        this.videoList = videoList;
        this.position = position;
    }

    @Override
    public String getUrl() {
        return videoList.get(position).getUrl();
    }

    @Override
    public String getTitle() {
        return videoList.get(position).getIntroduct();
    }
}
