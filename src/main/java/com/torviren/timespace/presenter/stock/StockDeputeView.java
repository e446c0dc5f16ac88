package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.MvpView;
import com.torviren.timespace.model.bean.StockDeputeResp;

import java.util.List;

/**
 * 委托（撤单）列表界面
 */
public interface StockDeputeView extends MvpView {

    void showData(List<StockDeputeResp.ContentBean> contentList);

    void showEmpty();

    void showError(String message);
}
