/*
 * Holds a token conversion request: the exchange type, the expenditure token id and amount, the
 * income token id, and the payment code, secret key and session. Each field has a plain getter and
 * setter, and exchangeType is the only field with a starting value.
 */
package com.torviren.timespace.model.bean.req;

public class TokenConverReq {
    /**
     * 兑换类型 1：TCT兑换币
     */
    public static final String EXCHANGE_TYPE_TOKEN_TCT = "1";
    /**
     * exchangeType : 1
     * expenditureTokenId : 1
     * expenditureTokenNum : 100
     * incomeTokenId : 2
     * paymentCode : string
     * secretKey : string
     * session : string
     */

    private String exchangeType = EXCHANGE_TYPE_TOKEN_TCT;
    private Integer expenditureTokenId;
    /**
     * expenditureTokenNum is a boxed Double that stays null until set, and the two token ids are
     * boxed Integers that behave the same way.
     */
    private Double expenditureTokenNum;
    private Integer incomeTokenId;
    private String paymentCode;
    private String secretKey;
    private String session;

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public Integer getExpenditureTokenId() {
        return expenditureTokenId;
    }

    public void setExpenditureTokenId(Integer expenditureTokenId) {
        this.expenditureTokenId = expenditureTokenId;
    }

    public Double getExpenditureTokenNum() {
        return expenditureTokenNum;
    }

    public void setExpenditureTokenNum(Double expenditureTokenNum) {
        this.expenditureTokenNum = expenditureTokenNum;
    }

    public Integer getIncomeTokenId() {
        return incomeTokenId;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setIncomeTokenId(Integer incomeTokenId) {
        this.incomeTokenId = incomeTokenId;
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
