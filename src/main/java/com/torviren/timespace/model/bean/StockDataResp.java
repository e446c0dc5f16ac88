package com.torviren.timespace.model.bean;

/**
 * Quotation data of one stock; content stays null until set. FiveBean is one row of the five
 * buy or sell levels.
 */
public class StockDataResp {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        public static class FiveBean {

            private double price;
            private long number;

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public long getNumber() {
                return number;
            }

            public void setNumber(long number) {
                this.number = number;
            }
        }

        /**
         * One trade record: time, price, count and type (1 = buy).
         */
        public static class StockDetail {

            private String date;
            private double price;
            private long number;
            private int type;

            public String getDate() {
                return date;
            }

            public double getPrice() {
                return price;
            }

            public long getNumber() {
                return number;
            }

            public int getType() {
                return type;
            }
        }
    }
}
