/*
 * View callbacks for the paged news list: a loaded page with its number, end of list, and separate
 * first-load and load-more errors.
 */
package com.torviren.timespace.presenter.news;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.NewsResp;

import java.util.List;

public interface NewsListView extends MessageView {

    void showNewsList(List<NewsResp.DataBean.ContentBean> list, int currentPage);

    void showNoMore();

    void showError(String errMsg);

    void showLoadMoreError(String erroMsg);

}
