/*
 * Response for one page of recent trades on the home page. Each row adds an id, title, head
 * picture URL and creation time to the paging fields of BaseListDataBean. getTimeString turns the
 * stored epoch milliseconds into short display text through DateUtils.
 */
package com.torviren.timespace.model.bean.resp;

import com.torviren.timespace.common.util.util.DateUtils;

import java.util.List;

/**
 * Latest trades shown on the home page.
 */
public class TradingDynamicResp extends BaseResp<TradingDynamicResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * createDate is in epoch milliseconds.
         */
        public static class RowsBean {
            private int id;
            private String title;
            private String headerUrl;
            private long createDate;

            public RowsBean() {
            }

            /**
             * Leaves createDate at 0, so getTimeString returns an empty string for rows built this
             * way.
             */
            public RowsBean(int id, String title, String headerUrl) {
                this.id = id;
                this.title = title;
                this.headerUrl = headerUrl;
            }

            public String getTimeString() {
                // A createDate of zero or less, including the default of an unset field, yields an
                // empty string instead of a time near the epoch. Any positive value is formatted
                // as two-digit month and day followed by 24-hour hours and minutes.
                return createDate <= 0 ? "" : DateUtils.format(createDate, "MM-dd HH:mm");
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getHeaderUrl() {
                return headerUrl;
            }

            public void setHeaderUrl(String headerUrl) {
                this.headerUrl = headerUrl;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }
        }
    }
}
