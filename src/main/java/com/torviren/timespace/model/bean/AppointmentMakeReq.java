/*
 * Collects the fields of a legacy appointment request through setters only; no getters or checks
 * are present.
 */
package com.torviren.timespace.model.bean;

/**
 * 旧版约见预约请求
 */
public class AppointmentMakeReq {
    private String session;
    private int number;
    private String phone;
    private String remarks;
    private String userName;
    private String stockCode;
    private String stockName;
    private int timeTypeId;
    private String timeTypeName;

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * number is an int, while phone and stockCode stay strings as given.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * The type id and its name are set by separate calls, so the caller must keep both pointing to
     * the same appointment type.
     */
    public void setTimeTypeId(int timeTypeId) {
        this.timeTypeId = timeTypeId;
    }

    public void setTimeTypeName(String timeTypeName) {
        this.timeTypeName = timeTypeName;
    }
}
