/*
 * Describes the K-line (candlestick) API response. DataBean holds the rows, and each RowsBean is
 * one bar with open, high, low and close prices, traded amount, volume and a time stamp. Values
 * are stored exactly as given; the bean neither compares nor derives them, so any consistency
 * between high, low, open and close comes from the data itself.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * K线api返回对象
 */
public class KLineResp extends BaseResp<KLineResp.DataBean> {


    public static class DataBean extends BaseListDataBean {

        /**
         * No initializer, so rows is null until set rather than being an empty list.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Every price and size field is a float, which holds about seven significant digits; for
         * example, assigning 16777217 stores 16777216, so large amounts or volumes can be rounded
         * when set.
         */
        public static class RowsBean {

            /**
             * 开盘价
             */
            private float stockOpen;
            /**
             * 最高价
             */
            private float stockHigh;
            /**
             * 最低价
             */
            private float stockLow;
            /**
             * 收盘价
             */
            private float stockClose;
            /**
             * 成交金额
             */
            private float stockAmount;
            /**
             * 成交量
             */
            private float stockVolume;
            /**
             * 时间戳
             */
            private long timeStamp;


            public float getStockOpen() {
                return stockOpen;
            }

            public void setStockOpen(float stockOpen) {
                this.stockOpen = stockOpen;
            }

            public float getStockHigh() {
                return stockHigh;
            }

            public void setStockHigh(float stockHigh) {
                this.stockHigh = stockHigh;
            }

            public float getStockLow() {
                return stockLow;
            }

            public void setStockLow(float stockLow) {
                this.stockLow = stockLow;
            }

            public float getStockClose() {
                return stockClose;
            }

            public void setStockClose(float stockClose) {
                this.stockClose = stockClose;
            }

            public float getStockAmount() {
                return stockAmount;
            }

            public void setStockAmount(float stockAmount) {
                this.stockAmount = stockAmount;
            }

            public float getStockVolume() {
                return stockVolume;
            }

            public void setStockVolume(float stockVolume) {
                this.stockVolume = stockVolume;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }
}
