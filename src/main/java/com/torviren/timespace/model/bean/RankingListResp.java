/*
 * Ranking response made of a list of entries. Each entry carries a sort value, a product code,
 * issue figures and star details. Nothing here orders the list: entries stay in the order they
 * were set, and sort is only stored next to them. Unlike the product entry, issueMoney is a double
 * here.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 功能描述：排行榜
 */

public class RankingListResp extends BaseResp {

    /**
     * Null until set; an empty list and a missing list are different cases for callers.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One ranking row, with camelCase fields and no mapping annotations.
     */
    public static class ContentBean {

        /**
         * Rank value as received. The list is not reordered by it, so displaying by rank needs a
         * sort by this field.
         */
        private int sort;
        private String key;
        private String productCode;
        /**
         * Binary floating point, so a value such as 0.1 is not stored exactly and display code
         * must choose its own rounding.
         */
        private double issueMoney;
        /**
         * issueNumber and surplusNumber are independent ints; nothing here keeps surplusNumber
         * within issueNumber.
         */
        private int issueNumber;
        private int surplusNumber;
        private String starName;
        private String starHeader;
        private String userUrl;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public double getIssueMoney() {
            return issueMoney;
        }

        public void setIssueMoney(double issueMoney) {
            this.issueMoney = issueMoney;
        }

        public int getIssueNumber() {
            return issueNumber;
        }

        public void setIssueNumber(int issueNumber) {
            this.issueNumber = issueNumber;
        }

        public int getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(int surplusNumber) {
            this.surplusNumber = surplusNumber;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarHeader() {
            return starHeader;
        }

        public void setStarHeader(String starHeader) {
            this.starHeader = starHeader;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
