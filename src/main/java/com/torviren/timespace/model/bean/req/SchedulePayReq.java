/*
 * Holds what a schedule payment sends: the session, schedule id, order number, a payment type
 * string, and the encrypted pay code with its key identifier. scheduleId is a primitive int, so an
 * id that was never set reads as 0, not null.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Pays a schedule order. paymentCode is the RSA-encrypted pay password, secretKey the key pair's
 * cache key.
 */
public class SchedulePayReq {
    private String session;
    private int scheduleId;
    private String orderNo;
    /**
     * Free text. Nothing here limits it to known values.
     */
    private String paymentType;
    private String paymentCode;
    private String secretKey;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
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
}
