/*
 * Reads the order returned by a legacy subscription request. The order fields sit inside content
 * and are exposed through getters only.
 */
package com.torviren.timespace.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 原始股申购结果（旧版接口）：生成的待支付订单
 */
public class ApplyStockResp extends BaseResp {

    /**
     * Stays null if the response carries no content object.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 订单号
         */
        private String trade_no;
        /**
         * 下单时间，yyyy-MM-dd HH:mm:ss
         */
        private String create_date;
        /**
         * 股票名称
         */
        private String name;
        /**
         * 股票代码
         */
        @SerializedName("code")
        private String codeX;
        /**
         * 应付金额
         */
        private String money;

        public String getTrade_no() {
            return trade_no;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getName() {
            return name;
        }

        public String getCodeX() {
            return codeX;
        }

        public String getMoney() {
            return money;
        }
    }
}
