/*
 * Stock screen contract: shows stock data with an on-market flag, plus the dialogs and toasts from
 * MessageView.
 */
package com.torviren.timespace.presenter.star;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.StarStockResp;

public interface StarStockView extends MessageView {
    void showStarStock(StarStockResp.DataBean bean,boolean onMarket);
}
