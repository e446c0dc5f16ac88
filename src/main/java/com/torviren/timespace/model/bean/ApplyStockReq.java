/*
 * Collects the fields of a legacy subscription request through setters alone; the class has no
 * getters.
 */
package com.torviren.timespace.model.bean;

/**
 * 原始股申购请求（旧版接口）
 */
public class ApplyStockReq {
    private String session;
    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 申购单价
     */
    private String stockPrice;
    /**
     * 申购数量
     */
    private int stockNum;
    /**
     * 申购金额
     */
    private float stockMoney;
    private String userName;
    private String mobile;

    public void setSession(String session) {
        this.session = session;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockPrice(String stockPrice) {
        this.stockPrice = stockPrice;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Nothing here derives the amount from stockPrice and stockNum; each of the three is set on
     * its own. stockNum is an int while stockPrice stays a string.
     */
    public void setStockMoney(float stockMoney) {
        this.stockMoney = stockMoney;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
