/*
 * Carries one page of stock delegations. ListBean adds the rows to the paging fields of
 * BaseListDataBean, so isFirst, isEmpty and isEnd come from there, and each row is a DataBean.
 * DataBean is Serializable, and each of its fields is a String, a long or a BigDecimal, all of
 * which are serializable. A whole row can therefore be passed as one Serializable object.
 */
package com.torviren.timespace.model.bean.resp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A page of stock delegations (current or history).
 */
public class DelegationListResp extends BaseResp<DelegationListResp.ListBean> {

    /**
     * Paging follows the inherited isEnd: for page 2, pageSize 20 and total 35, 2 * 20 = 40
     * reaches 35, so this page is the last.
     */
    public static class ListBean extends BaseListDataBean {
        /**
         * Null until set; isEmpty looks at total, not at this list.
         */
        private List<DataBean> rows;

        public List<DataBean> getRows() {
            return rows;
        }

        public void setRows(List<DataBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * tradeType "1" is a buy. timeStamp is in epoch milliseconds.
     */
    public static class DataBean implements Serializable {
        private String tradeNo;
        private String stockName;
        private String stockCode;
        private String tradeType;
        /**
         * A long, since epoch milliseconds pass the int range.
         */
        private long timeStamp;
        /**
         * Quantities, prices and money are BigDecimal, which keeps decimal values exact. Compare
         * them with compareTo, since equals also checks scale, so 1.0 and 1.00 differ.
         */
        private BigDecimal totalNum;
        private BigDecimal unitPrice;
        private BigDecimal actualNum;
        private BigDecimal actualPrice;
        private BigDecimal actualMoney;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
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

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public BigDecimal getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(BigDecimal totalNum) {
            this.totalNum = totalNum;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public BigDecimal getActualNum() {
            return actualNum;
        }

        public void setActualNum(BigDecimal actualNum) {
            this.actualNum = actualNum;
        }

        public BigDecimal getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(BigDecimal actualPrice) {
            this.actualPrice = actualPrice;
        }

        public BigDecimal getActualMoney() {
            return actualMoney;
        }

        public void setActualMoney(BigDecimal actualMoney) {
            this.actualMoney = actualMoney;
        }
    }
}
