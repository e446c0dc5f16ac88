/*
 * Wraps one news entry so the list adapter can map this type to NewsItemBinder and draw it as a
 * row.
 */
package com.torviren.timespace.function.home.news;

import com.torviren.timespace.model.bean.resp.NewsResp;

public class NewsItem {

    public NewsResp.DataBean.ContentBean content;

    public NewsItem(NewsResp.DataBean.ContentBean content) {
        this.content = content;
    }

}
