/*
 * Response wrapper for withdrawal settings: minimum and maximum withdrawal amounts, a service
 * charge with a lowest charge, and an exchange ratio. Each is a BigDecimal with plain accessors
 * and no validation.
 */
package com.torviren.timespace.model.bean.resp;

import java.math.BigDecimal;

public class WithdrawConfigResp extends BaseResp<WithdrawConfigResp.DataBean> {

    /**
     * lowestServiceCharge : 0
     * maxWithdrawal : 0
     * minWithdrawal : 0
     * serviceCharge : 0
     * tctParities : 0
     */

    public static class DataBean {
        /**
         * All five values stay null when their key is missing, so guard before arithmetic. Compare
         * them with compareTo rather than equals, because equals also checks scale and treats 10.0
         * and 10.00 as different.
         */
        private BigDecimal lowestServiceCharge;//       最低手续费
        private BigDecimal maxWithdrawal;//              最大提现
        private BigDecimal minWithdrawal;//              最小提现
        private BigDecimal serviceCharge;  //            服务费用
        private BigDecimal tctParities;   //             兑换比例

        public BigDecimal getLowestServiceCharge() {
            return lowestServiceCharge;
        }

        public void setLowestServiceCharge(BigDecimal lowestServiceCharge) {
            this.lowestServiceCharge = lowestServiceCharge;
        }

        public BigDecimal getMaxWithdrawal() {
            return maxWithdrawal;
        }

        public void setMaxWithdrawal(BigDecimal maxWithdrawal) {
            this.maxWithdrawal = maxWithdrawal;
        }

        public BigDecimal getMinWithdrawal() {
            return minWithdrawal;
        }

        public void setMinWithdrawal(BigDecimal minWithdrawal) {
            this.minWithdrawal = minWithdrawal;
        }

        public BigDecimal getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(BigDecimal serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public BigDecimal getTctParities() {
            return tctParities;
        }

        public void setTctParities(BigDecimal tctParities) {
            this.tctParities = tctParities;
        }
    }
}
