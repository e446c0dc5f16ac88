/*
 * Holds the fields of a token payment request for one order, with a getter and setter for each
 * field and no logic between them.
 */
package com.torviren.timespace.model.bean.req;

public class OrderTokenPayReq {
    /**
     * currencyId : null
     * orderNo : string
     * payMethodId : null
     * paymentCode : string
     * secretKey : string
     * session : string
     */

    private int currencyId;
    private String orderNo;
    private int payMethodId;
    /**
     * The String fields stay null until their setters are called.
     */
    private String paymentCode;
    private String secretKey;
    private String session;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
