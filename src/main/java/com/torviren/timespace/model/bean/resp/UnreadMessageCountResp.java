/*
 * Response with unread counts for three kinds of message: appointments, orders and notifications.
 * Each is an int that defaults to 0 when unset, so a missing kind reads as nothing unread; nothing
 * here adds the three together.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * Unread counts per message kind.
 */
public class UnreadMessageCountResp extends BaseResp<UnreadMessageCountResp.DataBean> {

    public static class DataBean {
        private int appointmentCount;
        private int orderCount;
        private int notifyCount;

        public int getAppointmentCount() {
            return appointmentCount;
        }

        public void setAppointmentCount(int appointmentCount) {
            this.appointmentCount = appointmentCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public int getNotifyCount() {
            return notifyCount;
        }

        public void setNotifyCount(int notifyCount) {
            this.notifyCount = notifyCount;
        }
    }
}
