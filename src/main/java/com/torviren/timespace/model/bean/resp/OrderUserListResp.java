/*
 * Pairs BaseListDataBean's paging fields with OrderUserBean rows, one row per booking user.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * A page of the users who booked a schedule.
 */
public class OrderUserListResp extends BaseResp<OrderUserListResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<OrderUserBean> rows;

        public List<OrderUserBean> getRows() {
            return rows;
        }

        public void setRows(List<OrderUserBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * A user who booked the schedule.
     */
    public static class OrderUserBean {
        /**
         * No setters, so other code can read these fields but not change them through the class;
         * userCode is 0 when unset.
         */
        private int userCode;
        private String nickName;
        private String headerUrl;

        public int getUserCode() {
            return userCode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }
    }
}
