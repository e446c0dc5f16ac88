/*
 * Describes the intraday minute-line API response. DataBean carries one stockClose for the whole
 * response plus a list of ListBean points. Each point holds the latest value, average price,
 * close, volume, amount, a numeric time stamp, and separate minute and day strings. All numbers
 * are doubles and every field is a plain holder. Nothing converts between timeStamp and the two
 * time strings, so each keeps the form the response gives it.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * 分时图api返回对象
 */
public class MinuteLineResp extends BaseResp<MinuteLineResp.DataBean> {


    public static class DataBean {

        /**
         * stockClose
         */
        private double stockClose;
        /**
         * No initializer, so list is null until set; code walking the points must check for null
         * before iterating.
         */
        private List<ListBean> list;

        public double getStockClose() {
            return stockClose;
        }

        public void setStockClose(double stockClose) {
            this.stockClose = stockClose;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each point has its own stockClose, separate from DataBean.stockClose; the code keeps
         * both and derives neither from the other.
         */
        public static class ListBean {

            /**
             * 最新值
             */
            private double stockNew;
            /**
             * 均价
             */
            private double stockAvg;
            /**
             * 收盘价
             */
            private double stockClose;
            /**
             * 成交量
             */
            private double stockVolume;
            /**
             * 成交金额
             */
            private double stockAmount;
            /**
             * 时间戳
             */
            private long timeStamp;
            /**
             * 分钟时间
             */
            private String timeMin;
            /**
             * 日期
             */
            private String timeDay;

            public double getStockNew() {
                return stockNew;
            }

            public void setStockNew(double stockNew) {
                this.stockNew = stockNew;
            }

            public double getStockAvg() {
                return stockAvg;
            }

            public void setStockAvg(double stockAvg) {
                this.stockAvg = stockAvg;
            }

            public double getStockClose() {
                return stockClose;
            }

            public void setStockClose(double stockClose) {
                this.stockClose = stockClose;
            }

            public double getStockVolume() {
                return stockVolume;
            }

            public void setStockVolume(double stockVolume) {
                this.stockVolume = stockVolume;
            }

            public double getStockAmount() {
                return stockAmount;
            }

            public void setStockAmount(double stockAmount) {
                this.stockAmount = stockAmount;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getTimeMin() {
                return timeMin;
            }

            public void setTimeMin(String timeMin) {
                this.timeMin = timeMin;
            }

            public String getTimeDay() {
                return timeDay;
            }

            public void setTimeDay(String timeDay) {
                this.timeDay = timeDay;
            }
        }
    }
}
