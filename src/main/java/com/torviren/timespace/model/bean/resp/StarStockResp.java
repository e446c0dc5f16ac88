/*
 * Response linking a star id to the id and status of the stock issued for it. stockStatus is a
 * string code, so checks against "3" compare text, and a null status matches no code.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * The stock issued for a star; stockStatus "3" is on the market.
 */
public class StarStockResp extends BaseResp<StarStockResp.DataBean> {

    public static class DataBean {
        private int starId;
        private int stockId;
        private String stockStatus;

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public int getStockId() {
            return stockId;
        }

        public void setStockId(int stockId) {
            this.stockId = stockId;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }
    }
}
