/*
 * Lists what AssetDetailPresenter asks of the screen; showError is used when page 1 fails, and
 * showFailure when a later page fails.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.torviren.timespace.common.mvp.BaseView;

import java.util.List;

/**
 * 资产明细：按天分组的流水，没有更多、空、出错（首页）和失败（加载更多）
 */
public interface AssetDetailView extends BaseView {

    /**
     * Receives every day loaded so far each time, not only the newest page.
     */
    void showItems(List<AssetDetailItem> list);

    void showNoMore();

    void showEmpty();

    void showError(String message);

    void showFailure(String message);
}
