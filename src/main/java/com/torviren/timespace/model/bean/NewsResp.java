/*
 * Parses the legacy news list. Each entry gives a key, a title, a cover and a static page url, all
 * as strings read through getters.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 旧版接口的新闻列表：content 为新闻条目
 */
public class NewsResp extends BaseResp {

    private List<ContentBean> content;

    /**
     * Null when the response has no content list.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String key;
        private String title;
        private String cover;
        private String staticUrl;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getStaticUrl() {
            return staticUrl;
        }
    }
}
