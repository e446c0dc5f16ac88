/*
 * Adds callbacks for trading activity rows, an empty state or an error message to the dialog and
 * toast callbacks of MessageView.
 */
package com.torviren.timespace.presenter.trading;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;

import java.util.List;

public interface TradingDynamicView extends MessageView {
    void showDynamicList(List<TradingDynamicResp.DataBean.RowsBean> items);
    void showDynamicEmpty();
    void showDynamicError(String message);

}
