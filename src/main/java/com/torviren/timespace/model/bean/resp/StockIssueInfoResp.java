/*
 * Holds the response for one stock issue record: the payload DataBean keeps ids, codes, status
 * strings, limits and timestamps exactly as set, through plain getters and setters with no checks.
 * Status fields are String codes, amounts use float or double, and dates use long.
 */
package com.torviren.timespace.model.bean.resp;

public class StockIssueInfoResp extends BaseResp<StockIssueInfoResp.DataBean> {

    public static class DataBean {

        /**
         * createDate and updateDate are long values that this class never converts.
         */
        private long createDate;
        private int id;
        //发行上限
        private float issueLimit;
        //发行状态 1上线 2下线
        private String issueStatus;
        //审核状态 1待审 2同意 3拒绝
        private String reviewStatus;
        private String stockCode;
        private int stockId;
        //名称
        private String stockName;

        /**
         * Read back as a long by getTimeNum.
         */
        private long timeNum;
        //发售配售比
        private String timeSalesRatio;
        //logo
        private String tokenLogo;
        //单位
        private double unitToken;

        private long updateDate;


        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getIssueLimit() {
            return issueLimit;
        }

        public void setIssueLimit(float issueLimit) {
            this.issueLimit = issueLimit;
        }

        public String getIssueStatus() {
            return issueStatus;
        }

        public void setIssueStatus(String issueStatus) {
            this.issueStatus = issueStatus;
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public int getStockId() {
            return stockId;
        }

        public void setStockId(int stockId) {
            this.stockId = stockId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public long getTimeNum() {
            return timeNum;
        }

        /**
         * Takes an int that widens into the long field, so any value set through this method stays
         * within int range.
         */
        public void setTimeNum(int timeNum) {
            this.timeNum = timeNum;
        }

        public String getTimeSalesRatio() {
            return timeSalesRatio;
        }

        public void setTimeSalesRatio(String timeSalesRatio) {
            this.timeSalesRatio = timeSalesRatio;
        }

        public String getTokenLogo() {
            return tokenLogo;
        }

        public void setTokenLogo(String tokenLogo) {
            this.tokenLogo = tokenLogo;
        }

        /**
         * Returns the double exactly as it was stored.
         */
        public double getUnitToken() {
            return unitToken;
        }

        public void setUnitToken(double unitToken) {
            this.unitToken = unitToken;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }
    }
}
