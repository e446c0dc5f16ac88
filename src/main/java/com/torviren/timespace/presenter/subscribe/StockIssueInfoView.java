/*
 * View contract for the stock-issue screen: showStarInfo receives the loaded record,
 * showStockIssueInfoError the failure message.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.StockIssueInfoResp;

public interface StockIssueInfoView extends MessageView {

    void showStarInfo(StockIssueInfoResp.DataBean order);

    void showStockIssueInfoError(String msg);

}
