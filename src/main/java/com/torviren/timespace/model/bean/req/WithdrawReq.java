/*
 * Carries a bank-card withdrawal request: card id, payment password, key, session id, amount, fee
 * and an all flag, held as plain fields whose getters and setters store and return values with no
 * checks.
 */
package com.torviren.timespace.model.bean.req;

import java.math.BigDecimal;

public class WithdrawReq {

    /**
     * 银行卡id
     */
    private int userBankId;

    /**
     * 支付密码
     */
    private String payPwd;

    /**
     * 机密key
     */
    private String cacheKey;

    /**
     * 用户sessionId
     */
    private String session;

    /**
     * 提现金额
     */
    private BigDecimal num;

    /**
     * 手续费
     */
    private BigDecimal serviceCharge;


    /**
     * Primitive boolean, so it reads false unless setAll(true) is called.
     */
    private boolean all;

    public int getUserBankId() {
        return userBankId;
    }

    public void setUserBankId(int userBankId) {
        this.userBankId = userBankId;
    }

    /**
     * The accessors for payPwd are named paymentCode, so property-based mapping sees paymentCode
     * while field-based mapping sees payPwd.
     */
    public String getPaymentCode() {
        return payPwd;
    }

    public void setPaymentCode(String paymentCode) {
        this.payPwd = paymentCode;
    }

    /**
     * The accessors for cacheKey are named secretKey, so the two kinds of mapping see different
     * names here as well.
     */
    public String getSecretKey() {
        return cacheKey;
    }

    public void setSecretKey(String secretKey) {
        this.cacheKey = secretKey;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Amount and fee are BigDecimal with no default, so both are null until they are set.
     */
    public BigDecimal getNum() {
        return num;
    }

    public void setNum(BigDecimal num) {
        this.num = num;
    }

    public BigDecimal getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(BigDecimal serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
