/*
 * Declares the home screen calls HomePresenter makes; HomeViewState implements them together with
 * the dialog and toast methods inherited from MessageView.
 */
package com.torviren.timespace.function.home;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;

import java.util.List;

public interface HomeView extends MessageView {
    void refreshFailed();

    void updateBanner(List<BannerResp.DataBean> data);

    void updateStarList(List<NewStarStockResp.RowsBean> rowsBeans);

    void showStarListEmpty();

    void starListFailed(String msg);
}
