/*
 * Response carrying the order number of the payment created for a schedule order, wrapped in a
 * single DataBean.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * The payment order of a schedule order.
 */
public class PayScheduleOrderResp extends BaseResp<PayScheduleOrderResp.DataBean> {

    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
