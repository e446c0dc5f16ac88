/*
 * Response whose payload is a list of per-token holdings. Each entry has a token id, amounts,
 * frozen amounts and a unit price.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

public class TokenHoldResp extends BaseResp<List<TokenHoldResp.DataBean>> {

    /**
     * Every amount is a double, so a value that was never set reads 0.0 and cannot be told apart
     * from a real zero. These doubles also lack the exact decimal digits that BigDecimal gives
     * elsewhere.
     */
    public static class DataBean {
        private double timeNum;
        private int tokenId;
        private double tokenNum;
        private double timeFreeze;
        private double tokenFreeze;
        private double tokenUnitPrice;

        public double getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(double timeNum) {
            this.timeNum = timeNum;
        }

        public int getTokenId() {
            return tokenId;
        }

        public void setTokenId(int tokenId) {
            this.tokenId = tokenId;
        }

        public double getTokenNum() {
            return tokenNum;
        }

        public void setTokenNum(double tokenNum) {
            this.tokenNum = tokenNum;
        }

        public double getTimeFreeze() {
            return timeFreeze;
        }

        public void setTimeFreeze(double timeFreeze) {
            this.timeFreeze = timeFreeze;
        }

        public double getTokenFreeze() {
            return tokenFreeze;
        }

        public void setTokenFreeze(double tokenFreeze) {
            this.tokenFreeze = tokenFreeze;
        }

        public double getTokenUnitPrice() {
            return tokenUnitPrice;
        }

        public void setTokenUnitPrice(double tokenUnitPrice) {
            this.tokenUnitPrice = tokenUnitPrice;
        }
    }
}
