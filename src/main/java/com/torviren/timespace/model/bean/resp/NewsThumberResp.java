/*
 * Describes the news like (thumb-up) API response; its payload DataBean holds a single int,
 * newsThumbIsCount, stored without any interpretation.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * 新闻点赞接口返回对象
 */
public class NewsThumberResp extends BaseResp<NewsThumberResp.DataBean> {


    public static class DataBean {

        private int newsThumbIsCount;

        public int getNewsThumbIsCount() {
            return newsThumbIsCount;
        }

        public void setNewsThumbIsCount(int newsThumbIsCount) {
            this.newsThumbIsCount = newsThumbIsCount;
        }
    }
}
