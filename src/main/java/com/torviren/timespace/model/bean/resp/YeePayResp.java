/*
 * Response wrapper for a payment order: DataBean holds string fields for two order ids, a merchant
 * account, a payment URL, an image string and a signature. It has plain accessors and no logic.
 */
package com.torviren.timespace.model.bean.resp;

import com.google.gson.annotations.SerializedName;

public class YeePayResp extends BaseResp<YeePayResp.DataBean> {

    public static class DataBean {
        private String imghexstr;
        private String merchantaccount;
        private String orderid;
        private String payurl;
        /**
         * Gson fills signX from the JSON key "sign", so renaming this Java field does not change
         * the key it reads. Without the annotation Gson would look for "signX" instead and leave
         * the value null.
         */
        @SerializedName("sign")
        private String signX;
        private String yborderid;

        public String getImghexstr() {
            return imghexstr;
        }

        public void setImghexstr(String imghexstr) {
            this.imghexstr = imghexstr;
        }

        public String getMerchantaccount() {
            return merchantaccount;
        }

        public void setMerchantaccount(String merchantaccount) {
            this.merchantaccount = merchantaccount;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getPayurl() {
            return payurl;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public String getSignX() {
            return signX;
        }

        public void setSignX(String signX) {
            this.signX = signX;
        }

        public String getYborderid() {
            return yborderid;
        }

        public void setYborderid(String yborderid) {
            this.yborderid = yborderid;
        }
    }
}
