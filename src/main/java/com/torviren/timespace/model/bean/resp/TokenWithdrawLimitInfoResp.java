/*
 * Response holding one token's withdrawal settings: default, lower and upper values for the miners
 * fields, plus token identity and a unit price. The two limits start at -1 and the other numbers
 * start at 0, so the limits can show whether a value was supplied.
 */
package com.torviren.timespace.model.bean.resp;

import java.math.BigDecimal;

public class TokenWithdrawLimitInfoResp extends BaseResp<TokenWithdrawLimitInfoResp.DataBean> {

    public static class DataBean {
        private int id;
        private double minersDefault;
        /**
         * Defaults to -1 instead of 0, so a limit never set reads as negative rather than as a
         * real 0. The upper limit follows the same rule.
         */
        private double minersLowerLimit = -1;
        private double minersUpperLimit = -1;
        private int starId;
        private String tokenCode;
        private String tokenLogo;
        private String tokenName;
        /**
         * Unit price as a BigDecimal, null until set. TokenHoldResp stores the same kind of value
         * as a double.
         */
        private BigDecimal tokenUnitPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getMinersDefault() {
            return minersDefault;
        }

        public void setMinersDefault(double minersDefault) {
            this.minersDefault = minersDefault;
        }

        public double getMinersLowerLimit() {
            return minersLowerLimit;
        }

        public void setMinersLowerLimit(double minersLowerLimit) {
            this.minersLowerLimit = minersLowerLimit;
        }

        public double getMinersUpperLimit() {
            return minersUpperLimit;
        }

        public void setMinersUpperLimit(double minersUpperLimit) {
            this.minersUpperLimit = minersUpperLimit;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }

        public String getTokenLogo() {
            return tokenLogo;
        }

        public void setTokenLogo(String tokenLogo) {
            this.tokenLogo = tokenLogo;
        }

        public String getTokenName() {
            return tokenName;
        }

        public void setTokenName(String tokenName) {
            this.tokenName = tokenName;
        }

        public BigDecimal getTokenUnitPrice() {
            return tokenUnitPrice;
        }

        public void setTokenUnitPrice(BigDecimal tokenUnitPrice) {
            this.tokenUnitPrice = tokenUnitPrice;
        }
    }
}
