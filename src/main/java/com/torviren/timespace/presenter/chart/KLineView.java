/*
 * Callbacks the K-line presenter drives: replacing or extending rows, empty and end markers, and
 * error text, plus MessageView's messages.
 */
package com.torviren.timespace.presenter.chart;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.KLineResp;

import java.util.List;

public interface KLineView extends MessageView {
    void updateKLine(List<KLineResp.DataBean.RowsBean> kLines);

    void appendKLine(List<KLineResp.DataBean.RowsBean> kLines);

    void showEmpty();

    void showEnd();

    void showKLineError(String message);
}
