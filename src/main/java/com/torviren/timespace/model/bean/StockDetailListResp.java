/*
 * Parses the legacy list of trade and order records. Each entry keeps the order values (price,
 * orderNumber) next to the fill values (avgPrice, cjPrice, cjMoney), together with the direction
 * and status codes, so one row can show an order and its result. Prices and amounts are strings;
 * counts are ints.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 旧版成交/委托记录列表
 */
public class StockDetailListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /** 委托号 */
        private String tradeNo;
        private String stockName;
        private String stockCode;
        /** 1 买入，其他为卖出 */
        private int saleStatus;
        /** 1 部分成交，2 全部成交，其他为已撤单 */
        private int status;
        private int orderNumber;
        private int buyNumber;
        private int saleNumber;
        /** 委托价 */
        private String price;
        /** 成交均价 */
        private String avgPrice;
        /** 成交价 */
        private String cjPrice;
        /** 成交额 */
        private String cjMoney;
        /** yyyy-MM-dd HH:mm:ss */
        private String createDate;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        /**
         * Only 1 means a buy, so a caller tests for 1 rather than for a sell code.
         */
        public int getSaleStatus() {
            return saleStatus;
        }

        /**
         * For example, status 2 is fully filled and 1 is partly filled; 0 or any other value is
         * read as cancelled.
         */
        public int getStatus() {
            return status;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public int getBuyNumber() {
            return buyNumber;
        }

        public int getSaleNumber() {
            return saleNumber;
        }

        public String getPrice() {
            return price;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public String getCjPrice() {
            return cjPrice;
        }

        public String getCjMoney() {
            return cjMoney;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
