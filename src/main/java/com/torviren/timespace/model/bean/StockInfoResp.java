/*
 * Stock info response whose content is a single object, not a list. The object holds a product's
 * issue amount, issue count, total count and star name in snake_case fields. Getters return what
 * was set.
 */
package com.torviren.timespace.model.bean;

public class StockInfoResp extends BaseResp {

    /**
     * One object rather than a list, so a response without content leaves this null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Stock summary with snake_case names, which act as the keys for name-based mapping.
     */
    public static class ContentBean {

        /**
         * A double, so amounts are not exact decimals.
         */
        private double issue_money;
        /**
         * issue_number and total_number are separate ints; nothing here relates one to the other.
         */
        private int issue_number;
        private String product_code;
        private String star_name;
        /**
         * Defaults to 0 when no value was set.
         */
        private int total_number;

        public String getStar_name() {
            return star_name;
        }

        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public int getIssue_number() {
            return issue_number;
        }

        public void setIssue_number(int issue_number) {
            this.issue_number = issue_number;
        }

        public double getIssue_money() {
            return issue_money;
        }

        public void setIssue_money(double issue_money) {
            this.issue_money = issue_money;
        }

    }

}
