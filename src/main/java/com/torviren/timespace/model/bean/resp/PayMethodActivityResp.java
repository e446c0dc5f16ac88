/*
 * Carries the payment choices as a plain list of DataBean entries, each with its code, name, icon,
 * token id and logo. An entry may hold an activityList whose ActivityListBean items give a
 * discount percent. No method here applies the discount, so the price is worked out by whatever
 * reads these values.
 */
package com.torviren.timespace.model.bean.resp;

import java.math.BigDecimal;
import java.util.List;

/**
 * Payment methods for a schedule; tokenId 666 is the wallet, which may carry activities.
 */
public class PayMethodActivityResp extends BaseResp<List<PayMethodActivityResp.DataBean>> {

    public static class DataBean {
        private String payCode;
        private String payName;
        private String icon;
        /**
         * Compare against 666 to find the wallet entry; an unset field holds 0.
         */
        private int tokenId;
        private String tokenLogo;
        /**
         * Null until set, so an entry without activities may give null rather than an empty list.
         */
        private List<ActivityListBean> activityList;

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getTokenId() {
            return tokenId;
        }

        public void setTokenId(int tokenId) {
            this.tokenId = tokenId;
        }

        public String getTokenLogo() {
            return tokenLogo;
        }

        public void setTokenLogo(String tokenLogo) {
            this.tokenLogo = tokenLogo;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        /**
         * awardAmount is the percent taken off the price.
         */
        public static class ActivityListBean {
            /**
             * A percent, not a fraction: 10 on a price of 200 takes off 20, leaving 180.
             */
            private BigDecimal awardAmount;

            public BigDecimal getAwardAmount() {
                return awardAmount;
            }

            public void setAwardAmount(BigDecimal awardAmount) {
                this.awardAmount = awardAmount;
            }
        }
    }
}
