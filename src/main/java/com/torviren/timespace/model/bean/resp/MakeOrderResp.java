/*
 * Carries the reply to creating an order as a single DataBean holding only the new order's number,
 * which is null until set.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * A created recharge or withdrawal order.
 */
public class MakeOrderResp extends BaseResp<MakeOrderResp.DataBean> {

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
