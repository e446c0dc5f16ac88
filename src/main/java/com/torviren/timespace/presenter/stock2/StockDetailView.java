/*
 * View contract for stock detail: quote data or an error message, plus MessageView's dialogs and
 * toasts.
 */
package com.torviren.timespace.presenter.stock2;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

/**
 * 股票详情V接口
 */

public interface StockDetailView extends MessageView {

    void showStarInfo(StockQuotationDetailResp.DataBean stockInfo);

    void showError(String message);
}
