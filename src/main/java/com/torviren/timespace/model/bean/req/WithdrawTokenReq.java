/*
 * Carries a token withdrawal request: receiving wallet address, miner fee, payment password, key,
 * session id, token id and amount, as plain fields with getters and setters and no checks.
 */
package com.torviren.timespace.model.bean.req;

public class WithdrawTokenReq {
    /**
     * 收款钱包地址
     */
    private String incomeWalletAddress;
    /**
     * 矿工费用
     */
    private double minersFee;

    /**
     * 支付密码
     */
    private String paymentCode;

    /**
     * 机密key
     */
    private String secretKey;

    /**
     * 用户sessionId
     */
    private String session;

    /**
     * 币种id
     */
    private int tokenId;
    /**
     * 提现数量
     */
    private double withdrawNumber;

    public String getIncomeWalletAddress() {
        return incomeWalletAddress;
    }

    public void setIncomeWalletAddress(String incomeWalletAddress) {
        this.incomeWalletAddress = incomeWalletAddress;
    }

    public double getMinersFee() {
        return minersFee;
    }

    public void setMinersFee(double minersFee) {
        this.minersFee = minersFee;
    }

    /**
     * These accessor names match the field names, unlike the payPwd and cacheKey accessors in
     * WithdrawReq.
     */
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

    /**
     * tokenId is a primitive int, so an id that was never set reads 0.
     */
    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * withdrawNumber and minersFee are doubles, unlike the BigDecimal amounts in WithdrawReq, so a
     * decimal such as 0.1 is held only approximately, and both read 0.0 until set.
     */
    public double getWithdrawNumber() {
        return withdrawNumber;
    }

    public void setWithdrawNumber(double withdrawNumber) {
        this.withdrawNumber = withdrawNumber;
    }
}
