/*
 * Builds a request that adds videos: a session plus a list of ListBean entries. Each entry carries
 * a title, video, cover and small-image URLs, a size and a length. setList keeps the caller's list
 * by reference.
 */
package com.torviren.timespace.model.bean.req;

import java.util.List;

/**
 * Adds videos to the user's album.
 */
public class AddVideoReq {
    private String session;
    private List<ListBean> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * videoSize in bytes, videoTimeLength in milliseconds, as the picker reports them.
     */
    public static class ListBean {
        private String title;
        private String videoUrl;
        private String coverUrl;
        private String iconUrl;
        /**
         * Held as a long, so files larger than an int can count, about 2 GB, still fit.
         */
        private long videoSize;
        /**
         * A source that reports seconds must be scaled by 1000 before it is set here. For example,
         * a 15-second clip becomes 15000.
         */
        private long videoTimeLength;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }

        public long getVideoTimeLength() {
            return videoTimeLength;
        }

        public void setVideoTimeLength(long videoTimeLength) {
            this.videoTimeLength = videoTimeLength;
        }
    }
}
