/*
 * Response for buying a schedule, carrying two separate identifiers: orderNo for the payment order
 * and orderCode for the schedule order it pays for. Both are strings, and passing one where the
 * other is expected refers to a different order.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * A schedule purchase: orderNo is the payment order, orderCode the schedule order.
 */
public class SchedulePayResp2 extends BaseResp<SchedulePayResp2.DataBean> {

    public static class DataBean {
        private String orderNo;
        private String orderCode;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
    }
}
