/*
 * Holds a stock exchange request made of the session, the stock and token ids, a total amount and
 * a unit price, all boxed so unset values stay null.
 */
package com.torviren.timespace.model.bean.req;

public class StockExchangeReq {

    /**
     * session : 1
     * stockId : 2
     * tokenId : 3
     * totalNum : 1.0
     * unitPrice : 20.0
     */

    private String session;
    private Integer stockId;
    private Integer tokenId;
    /**
     * Both amounts are Doubles, that is binary floating point, so a value such as 0.1 is held
     * approximately and any total derived from them carries that rounding.
     */
    private Double totalNum;
    private Double unitPrice;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getStockId() {
        return stockId;
    }

    public void setStockId(Integer stockId) {
        this.stockId = stockId;
    }

    public Integer getTokenId() {
        return tokenId;
    }

    public void setTokenId(Integer tokenId) {
        this.tokenId = tokenId;
    }

    public Double getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Double totalNum) {
        this.totalNum = totalNum;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
