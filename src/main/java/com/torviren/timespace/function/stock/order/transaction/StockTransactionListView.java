/*
 * Defines what the transaction list presenter asks of a screen: replace or append rows, or show
 * the empty, no-more or error state. replaceItems and replaceContents forward to each other as
 * default methods, and so do appendItems and appendContents.
 */
package com.torviren.timespace.function.stock.order.transaction;

import com.arellomobile.mvp.MvpView;
import com.torviren.timespace.model.bean.StockDetailListResp;

import java.util.List;

/**
 * 成交/委托记录列表界面。
 * 交易记录界面实现 replaceItems/appendItems，旧的订单页实现 replaceContents/appendContents，
 * 两组方法互相转交，界面只需实现其中一组。
 */
public interface StockTransactionListView extends MvpView {

    default void replaceItems(List<StockDetailListResp.ContentBean> list) {
        replaceContents(list);
    }

    default void appendItems(List<StockDetailListResp.ContentBean> list) {
        appendContents(list);
    }

    default void replaceContents(List<StockDetailListResp.ContentBean> list) {
        replaceItems(list);
    }

    default void appendContents(List<StockDetailListResp.ContentBean> list) {
        appendItems(list);
    }

    /**
     * Used by the presenter when page 1 comes back with no rows.
     */
    void showEmpty();

    /**
     * Used when a later page is empty, or when loadMore is called after the last page.
     */
    void showNoMore();

    /**
     * Receives the response status message or the message of a ResponseThrowable.
     */
    void showError(String message);
}
