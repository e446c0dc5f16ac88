/*
 * Supplies the URL and title that full-screen playback needs for one video.
 */
package com.torviren.timespace.common.activity.video;

/**
 * 全屏播放的视频：地址和标题
 */
public interface VideoInfo {

    String getUrl();

    String getTitle();
}
