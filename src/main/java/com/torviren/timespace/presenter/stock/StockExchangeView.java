package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.MvpView;
import com.torviren.timespace.model.bean.StockResp;

import java.util.List;

/**
 * 旧版发行股票列表的页面：第一页、追加页、空列表和失败
 */
public interface StockExchangeView extends MvpView {

    void setData(List<? extends StockResp.ContentBean> newItems);

    void appendData(List<? extends StockResp.ContentBean> moreItems);

    void showEmpty();

    void showError(String message);

    void onRetry();
}
