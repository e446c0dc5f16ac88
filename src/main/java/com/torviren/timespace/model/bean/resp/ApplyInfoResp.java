/*
 * Carries one subscription order as a DataBean: order number, stock name and code, starHeader,
 * unit price and total money as BigDecimal, two counts, two status strings and two timestamps.
 * DataBean implements Serializable, so every field type it holds must stay serializable. Adding a
 * field of a non-serializable type makes Java serialization of the bean fail.
 */
package com.torviren.timespace.model.bean.resp;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One stock subscription order.
 */
public class ApplyInfoResp extends BaseResp<ApplyInfoResp.DataBean> {

    /**
     * orderStatus: 1 unpaid, 2 paid, 3 closed; applyStatus (paid orders): 1 applying, 2 allotted, 3
     * failed.
     * Stamps are epoch milliseconds.
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private String stockName;
        private String stockCode;
        private String starHeader;
        /**
         * Money is BigDecimal, so arithmetic goes through its methods. For example,
         * unitPrice.multiply(BigDecimal.valueOf(totalNum)) with 12.50 and 100 gives 1250.00, and a
         * null unitPrice would throw NullPointerException there.
         */
        private BigDecimal unitPrice;
        /**
         * totalNum and actualNum are separate ints, and each reads 0 when it was not set.
         */
        private int totalNum;
        private int actualNum;
        private BigDecimal totalMoney;
        private String orderStatus;
        private String applyStatus;
        /**
         * Both stamps are milliseconds, so Instant.ofEpochMilli(orderStamp) gives the moment. A
         * stamp that was never set reads 0, which is the start of 1970.
         */
        private long orderStamp;
        private long tradeStamp;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStarHeader() {
            return starHeader;
        }

        public void setStarHeader(String starHeader) {
            this.starHeader = starHeader;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getActualNum() {
            return actualNum;
        }

        public void setActualNum(int actualNum) {
            this.actualNum = actualNum;
        }

        public BigDecimal getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(BigDecimal totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public long getOrderStamp() {
            return orderStamp;
        }

        public void setOrderStamp(long orderStamp) {
            this.orderStamp = orderStamp;
        }

        public long getTradeStamp() {
            return tradeStamp;
        }

        public void setTradeStamp(long tradeStamp) {
            this.tradeStamp = tradeStamp;
        }
    }
}
