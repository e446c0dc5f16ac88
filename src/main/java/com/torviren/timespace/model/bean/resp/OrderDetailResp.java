/*
 * Carries one order record as the data of a BaseResp, with every field held as a raw value behind
 * plain accessors. Type, pay, sex and realness fields stay as strings, and boolean helpers turn
 * them into flags by exact comparison with the literals "1" or "2". isNegotiable and isFree
 * compare realityAmount against -1 and 0 through BigDecimalUtils.equalTo. Every helper reads the
 * stored fields on each call, so a setter change shows up at once and no derived state has to be
 * kept in sync.
 */
package com.torviren.timespace.model.bean.resp;

import com.torviren.timespace.common.util.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * Binding BaseResp's type parameter to DataBean makes the response's data a single DataBean rather
 * than a list.
 */
public class OrderDetailResp extends BaseResp<OrderDetailResp.DataBean> {

    public static class DataBean {
        private String addressDetails;
        private String businessType;
        private int buyNum;
        private String coverImg;
        /**
         * createDate, startDate and updateDate are primitive longs, so they read 0 rather than
         * null when never set.
         */
        private long createDate;
        private String distance;
        private int goodsId;
        private String headerUrl;
        private String introduction;
        private String isReal;
        private String nickName;
        private String orderNo;
        private String orderStatus;
        private String orderType;
        private String payType;
        /**
         * Unlike the other numeric fields, proxyCode is a boxed Integer, so it stays null until
         * set and getProxyCode can return null; unboxing it into an int without a check would
         * throw NullPointerException.
         */
        private Integer proxyCode;
        /**
         * realityAmount is the only amount that isNegotiable and isFree look at; totalPrice and
         * unitPrice play no part in them.
         */
        private BigDecimal realityAmount;
        private String roleId;
        private String sayMood;
        private String sex;
        private String showStatus;
        private long startDate;
        private int timeSpan;
        private String timeType;
        private String title;
        private BigDecimal totalPrice;
        private BigDecimal unitPrice;
        private long updateDate;
        private int userCode;

        public Integer getProxyCode() {
            return proxyCode;
        }

        public void setProxyCode(Integer proxyCode) {
            this.proxyCode = proxyCode;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRealityAmount(BigDecimal realityAmount) {
            this.realityAmount = realityAmount;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setShowStatus(String showStatus) {
            this.showStatus = showStatus;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * The flag helpers call equals on the literal, so a null orderType gives false instead of
         * a NullPointerException; any value other than exactly "1", such as " 1" or "01", also
         * gives false.
         */
        public boolean isSchedule() {
            return "1".equals(orderType);
        }

        /**
         * True only when payType is exactly "2"; every other value, null included, gives false.
         */
        public boolean isSecondUnit() {
            return "2".equals(payType);
        }

        /**
         * True only when sex is exactly "1"; null or any other code gives false.
         */
        public boolean isMan() {
            return "1".equals(sex);
        }

        /**
         * The boolean method and the String field share the name isReal, which Java allows because
         * fields and methods live in separate namespaces; getIsReal returns the raw string, while
         * this method tests it for "1".
         */
        public boolean isReal() {
            return "1".equals(isReal);
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getSayMood() {
            return sayMood;
        }

        public void setSayMood(String sayMood) {
            this.sayMood = sayMood;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public void setAddressDetails(String addressDetails) {
            this.addressDetails = addressDetails;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsReal() {
            return isReal;
        }

        public void setIsReal(String isReal) {
            this.isReal = isReal;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getTimeSpan() {
            return timeSpan;
        }

        public void setTimeSpan(int timeSpan) {
            this.timeSpan = timeSpan;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getUserCode() {
            return userCode;
        }

        public void setUserCode(int userCode) {
            this.userCode = userCode;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public BigDecimal getRealityAmount() {
            return realityAmount;
        }

        /**
         * Builds a fresh BigDecimal from the string "-1" on each call and asks
         * BigDecimalUtils.equalTo whether realityAmount matches it; how a different scale such as
         * -1.00, or a null realityAmount, is handled depends on that helper.
         */
        public boolean isNegotiable() {
            return BigDecimalUtils.equalTo(new BigDecimal("-1"), realityAmount);
        }

        /**
         * Same pattern as isNegotiable with zero as the target, so whether the order counts as
         * free is judged from realityAmount alone.
         */
        public boolean isFree() {
            return BigDecimalUtils.equalTo(new BigDecimal("0"), realityAmount);
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getShowStatus() {
            return showStatus;
        }
    }
}
