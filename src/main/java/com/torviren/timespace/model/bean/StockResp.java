/*
 * Stock list response holding entries with product code, issue figures and star details. The
 * fields match the ranking entry apart from its sort value. All access is plain get and set, with
 * no validation or conversion.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

public class StockResp extends BaseResp {

    /**
     * Null until set; the getter returns the same list object.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One stock entry with camelCase fields and no mapping annotations.
     */
    public static class ContentBean {

        private String productCode;
        /**
         * A double, so an amount such as 0.1 is held only approximately.
         */
        private double issueMoney;
        /**
         * issueNumber and surplusNumber are independent ints, and no relation between them is
         * enforced here.
         */
        private int issueNumber;
        private int surplusNumber;
        /**
         * Star name and header are plain Strings and may be null if absent.
         */
        private String starName;
        private String starHeader;
        private String userUrl;
        /**
         * Key held as a String, the same as in the other response entries.
         */
        private String key;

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
