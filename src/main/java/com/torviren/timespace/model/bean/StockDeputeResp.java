/*
 * Parses the legacy list of pending orders; each entry is read through getters named after its
 * snake-case fields.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 旧版委托（可撤单）列表
 */
public class StockDeputeResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String trade_no;
        private String stock_name;
        private String stock_code;
        /**
         * Prices and order_money are doubles here, unlike the string prices in
         * StockDetailListResp. order_number and cj_number are whole counts.
         */
        private double price;
        private double price_avg;
        private int order_number;
        private int cj_number;
        private double order_money;
        /**
         * Kept as the raw int; no meaning is attached to its values in this class.
         */
        private int status;
        private String create_date;

        public String getTrade_no() {
            return trade_no;
        }

        public String getStock_name() {
            return stock_name;
        }

        public String getStock_code() {
            return stock_code;
        }

        public double getPrice() {
            return price;
        }

        public double getPrice_avg() {
            return price_avg;
        }

        public int getOrder_number() {
            return order_number;
        }

        public int getCj_number() {
            return cj_number;
        }

        public double getOrder_money() {
            return order_money;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
