/*
 * A single shared map that passes VideoInfo objects from the screen that starts playback to the
 * screen that plays it, keyed by a string the caller chooses.
 */
package com.torviren.timespace.common.activity.video;

import java.util.HashMap;
import java.util.Map;

/**
 * 待播放视频的登记处：列表按 key 登记，全屏播放页按 key 取出，退出时移除
 */
public class VideoInfoRegistry {

    private static final VideoInfoRegistry INSTANCE = new VideoInfoRegistry();

    /**
     * Putting an existing key replaces the earlier video. get returns null for a key that was
     * never put or has already been removed.
     */
    private final Map<String, VideoInfo> videos = new HashMap<>();

    public static VideoInfoRegistry getInstance() {
        return INSTANCE;
    }

    public void put(String key, VideoInfo video) {
        videos.put(key, video);
    }

    public VideoInfo get(String key) {
        return videos.get(key);
    }

    public void remove(String key) {
        videos.remove(key);
    }
}
