/*
 * Callbacks for the order detail screen: the loaded data, a failure message, or no order, on top
 * of the dialog and toast calls inherited through MessageView.
 */
package com.torviren.timespace.function.user.mine.order;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.OrderDetailResp;

/**
 * @Description: 订单详情view
 */
public interface OrderDetailView extends MessageView {

    void updateOrderDetail(OrderDetailResp.DataBean data);

    void showOrderDetailFailed(String message);

    void showOrderEmpty();
}
