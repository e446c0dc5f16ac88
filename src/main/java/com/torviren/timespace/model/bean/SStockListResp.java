/*
 * Response holding a list of stock quote entries. Every price (open, previous day, current) is a
 * String, so any arithmetic or comparison needs parsing by the caller. The entry only stores
 * values and does no conversion.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

public class SStockListResp extends BaseResp {

    /**
     * Null until set, and returned as the same list object.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Quote entry for one product code, with the star's name and header alongside.
     */
    public static class ContentBean {

        private String productCode;
        private String starName;
        /**
         * Text prices. Working out a change means parsing both values, for example "12.5" and "10"
         * give 2.5, and handling null or non-numeric text.
         */
        private String priceOpen;
        private String priceYsday;
        private String starHeader;
        private String key;
        /**
         * Current price; like the others, it stays a String.
         */
        private String priceCur;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getPriceOpen() {
            return priceOpen;
        }

        public void setPriceOpen(String priceOpen) {
            this.priceOpen = priceOpen;
        }

        public String getPriceYsday() {
            return priceYsday;
        }

        public void setPriceYsday(String priceYsday) {
            this.priceYsday = priceYsday;
        }

        public String getStarHeader() {
            return starHeader;
        }

        public void setStarHeader(String starHeader) {
            this.starHeader = starHeader;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPriceCur() {
            return priceCur;
        }

        public void setPriceCur(String priceCur) {
            this.priceCur = priceCur;
        }
    }
}
