/*
 * Exposes a page of videos through getters only. On a new instance, content and both item fields
 * are null, so callers check content for null before iterating.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 视频列表（旧版接口），content 为当前页的视频
 */
public class VideoListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /** 视频地址 */
        private String url;
        /** 视频简介 */
        private String introduct;

        public String getUrl() {
            return url;
        }

        public String getIntroduct() {
            return introduct;
        }
    }
}
