/*
 * Response for one page of the token bill. DataBean adds rows to the paging fields of
 * BaseListDataBean. Each row is one bill entry with a trade number, name, type, time, signed
 * amount and unlock time.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * A page of the token bill.
 */
public class TokenBillResp extends BaseResp<TokenBillResp.DataBean> {

    public static class DataBean extends BaseListDataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * time is in epoch milliseconds; viewNum is the signed amount as shown; deblockingTime is
         * empty when nothing is locked.
         */
        public static class RowsBean {
            private String tradeNo;
            private String billName;
            private String billType;
            /**
             * Epoch milliseconds need a long; an int tops out at about 2.1 billion ms, which is
             * under 25 days after the epoch.
             */
            private long time;
            /**
             * Already formatted text that carries its sign, so it is shown as is; nothing here
             * parses it for arithmetic.
             */
            private String viewNum;
            /**
             * A string rather than a timestamp. Empty means nothing is locked, so a check must
             * test for empty, not only for null.
             */
            private String deblockingTime;

            public String getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public String getBillType() {
                return billType;
            }

            public void setBillType(String billType) {
                this.billType = billType;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getViewNum() {
                return viewNum;
            }

            public void setViewNum(String viewNum) {
                this.viewNum = viewNum;
            }

            public String getDeblockingTime() {
                return deblockingTime;
            }

            public void setDeblockingTime(String deblockingTime) {
                this.deblockingTime = deblockingTime;
            }
        }
    }
}
