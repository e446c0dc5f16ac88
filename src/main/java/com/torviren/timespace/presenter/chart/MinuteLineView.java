/*
 * Callbacks for minute-line data from one response and for its error text, plus MessageView's
 * messages.
 */
package com.torviren.timespace.presenter.chart;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.MinuteLineResp;

public interface MinuteLineView extends MessageView {
    void showStarInfo(MinuteLineResp.DataBean dataBean);

    void showMinuteLineError(String message);
}
