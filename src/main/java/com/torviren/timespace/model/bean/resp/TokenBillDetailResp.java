/*
 * Holds the response for one token transaction record. Its DataBean carries wallet addresses,
 * token and money amounts as BigDecimal, trade codes, a numeric time and descriptive text. The
 * outer class lists the string codes for trade subjects and statuses, with their meanings in the
 * trailing comments. The empty Subject and Status annotations sit next to those groups, and
 * DataBean is a plain bean with no Parcelable support.
 */
package com.torviren.timespace.model.bean.resp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

/**
 * 代币交易记录 详情响应实体类
 */

public class TokenBillDetailResp extends BaseResp<TokenBillDetailResp.DataBean> {
    /**
     * Trade subject codes. They are strings, so they must be compared with equals, and "602"
     * through "608" share one meaning group as the comments show.
     */
    public static final String SUBJECT_RECHARGE_TCT = "101";//充值通证(TBA代币不足时需要先充值通证，TCT)
    public static final String SUBJECT_RECHARGE_TBT = "102";//充值通证(TBA不足，充值TBT来换取TBA)
    public static final String SUBJECT_WITHDRAW_TCT = "103";//提取通证(存留、提现)
    public static final String SUBJECT_REFUND_TCT = "104";//提回通证(TBA代币不足时需要先充值通证，TCT)
    public static final String SUBJECT_WITHDRAW_TOKEN = "501"; //代币提取
    public static final String SUBJECT_RECHARGE_TOKEN = "502"; //代币充值
    public static final String SUBJECT_EARNEST = "201";//定金
    public static final String SUBJECT_BALANCE = "202";//尾款
    public static final String SUBJECT_ALL_PRICE = "203";//全款
    public static final String SUBJECT_REFUND_EARNEST = "204";//退款(定金)
    public static final String SUBJECT_REFUND_ALL_PRICE = "205";//退款(全款)
    public static final String SUBJECT_SCHEDULE_OBTAIN = "206";//档期领取（抢先体验中的预约档期获得）
    public static final String SUBJECT_EXCHANGE_SCHEDULE = "208";//兑换档期（好友助力）
    public static final String SUBJECT_ACTIVITY_PROXY_602 = "602";//代理: 代理通证锁仓收益
    public static final String SUBJECT_ACTIVITY_PROXY_603 = "603";//代理: 推广股票锁仓收益
    public static final String SUBJECT_ACTIVITY_PROXY_604 = "604";//代理: 推广代理商锁仓收益
    public static final String SUBJECT_ACTIVITY_PROXY_605 = "605";//代理: 代理商周转金利息
    public static final String SUBJECT_ACTIVITY_PROXY_606 = "606";//代理: 代理商推广奖励通证->锁仓通证
    public static final String SUBJECT_ACTIVITY_PROXY_607 = "607";//代理: 代理通证
    public static final String SUBJECT_ACTIVITY_PROXY_608 = "608";//代理: 股票需求挂单奖励
    public static final String SUBJECT_ACTIVITY = "701";//邀请红包代币增加（赠送）
    public static final String SUBJECT_ACTIVITY_INVITE = "702";//邀请红包代币减少（支付）

    /**
     * Has no elements and only SOURCE retention, so it cannot be read at runtime and does not
     * itself limit which strings are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Subject {
    }

    /**
     * Status codes. A null or unlisted status matches none of them.
     */
    public static final String STATUS_SUCCESS = "1";//成功
    public static final String STATUS_FAILED = "2";//失败
    public static final String STATUS_ING = "3";//进行中

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * All BigDecimal fields stay null until set, so arithmetic on them needs a null check first.
     * time is a primitive and reads 0 when never set.
     */
    public static class DataBean {

        private String disburseWalletAddress;
        private String incomeWalletAddress;
        private String tokenCode;
        /**
         * BigDecimal keeps exact decimal digits, unlike the double amounts in TokenHoldResp.
         */
        private BigDecimal tokenNum;

        private String goodsName;//商品名称
        private String remark;//备注

        private String deblockingTime;//到期释放时间
        private String explain;//说明
        private BigDecimal realityMoneyAmount;//实际金额(单位：TBT)
        private BigDecimal lockTBT;
        private String status;
        private BigDecimal surplusTBT;//剩余TBT
        private long time;
        private String tradeNo;
        private String tradePlatform;//交易平台
        /**
         * The codes listed in this comment and on tradeType are not backed by constants in this
         * class.
         */
        private String tradeStatus; // A001(正向), A002(反向)
        private String tradeSubjects;
        private String tradeType; //C001(代币), C002(余额平台) , C003（余额支付宝） , C004（微信）, C005（银联）
        private String viewNum;//编号 （股票档期相关的 ）
        private BigDecimal serviceCharge;//手续费

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getTradeSubjects() {
            return tradeSubjects;
        }

        public void setTradeSubjects(String tradeSubjects) {
            this.tradeSubjects = tradeSubjects;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public BigDecimal getTokenNum() {
            return tokenNum;
        }

        public void setTokenNum(BigDecimal tokenNum) {
            this.tokenNum = tokenNum;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public String getDisburseWalletAddress() {
            return disburseWalletAddress;
        }

        public void setDisburseWalletAddress(String disburseWalletAddress) {
            this.disburseWalletAddress = disburseWalletAddress;
        }

        public String getIncomeWalletAddress() {
            return incomeWalletAddress;
        }

        public void setIncomeWalletAddress(String incomeWalletAddress) {
            this.incomeWalletAddress = incomeWalletAddress;
        }

        public BigDecimal getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(BigDecimal serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public String getDeblockingTime() {
            return deblockingTime;
        }

        public void setDeblockingTime(String deblockingTime) {
            this.deblockingTime = deblockingTime;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public BigDecimal getLockTBT() {
            return lockTBT;
        }

        public void setLockTBT(BigDecimal lockTBT) {
            this.lockTBT = lockTBT;
        }

        public BigDecimal getRealityMoneyAmount() {
            return realityMoneyAmount;
        }

        public void setRealityMoneyAmount(BigDecimal realityMoneyAmount) {
            this.realityMoneyAmount = realityMoneyAmount;
        }

        public BigDecimal getSurplusTBT() {
            return surplusTBT;
        }

        public void setSurplusTBT(BigDecimal surplusTBT) {
            this.surplusTBT = surplusTBT;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getTradePlatform() {
            return tradePlatform;
        }

        public void setTradePlatform(String tradePlatform) {
            this.tradePlatform = tradePlatform;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(String tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }
    }

}
