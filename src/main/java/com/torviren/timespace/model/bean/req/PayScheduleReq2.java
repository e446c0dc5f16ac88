/*
 * Holds the fields of a schedule purchase request together with the String codes for its operation
 * and payment modes. The codes are Strings to match the field types they go with.
 */
package com.torviren.timespace.model.bean.req;

public class PayScheduleReq2 extends BaseReq {
    /**
     * 操作类型 1：购买行程 2：购买预约订单
     */
    public static final String OPERATION_TYPE_SCHEDULE = "1";
    public static final String OPERATION_TYPE_SCHEDULE_ORDER = "2";
    /**
     * 支付方式
     */
    public static final String PAYMENT_MODE_OTHER = "1";   // 微信 / 支付宝
    public static final String PAYMENT_MODE_TCT = "2";     // TCT 支付
    public static final String PAYMENT_MODE_TIME = "3";    // 时间购买
    public static final String PAYMENT_MODE_FREE = "5";    // 免费
    public static final String PAYMENT_MODE_NEGOTIABLE = "6";   // 价格待商量

    /**
     * orderNo : string
     * operationType : string
     * paymentCode : string  TCT支付需要验证码  其他支付方式传空值
     * paymentMode : string
     * paymentType : string  支付方式 1：微信 2：支付宝 3：TCT
     * scheduleId : 0
     * secretKey : string
     * session : string
     */

    private String orderNo;
    /**
     * operationType and paymentMode have no default and stay null until set, unlike paymentType.
     */
    private String operationType;
    private String paymentCode;
    private String paymentMode;
    /**
     * Defaults to "3", so a request built without calling setPaymentType sends that value; any
     * other payment type must be set explicitly.
     */
    private String paymentType = "3";
    /**
     * Boxed, so it stays null until set.
     */
    private Integer scheduleId;
    private String secretKey;
    private String session;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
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
