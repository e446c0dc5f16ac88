/*
 * Parses the legacy recharge history. Each entry holds an order number, a time and the amount, all
 * kept as the text received.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 充值记录列表（旧版接口）
 */
public class RechargeListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 充值订单号
         */
        private String tradeNo;
        /**
         * 下单时间，yyyy-MM-dd HH:mm:ss
         */
        private String createDate;
        /**
         * 实际充值金额
         */
        private String actualMoney;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * A string, so any total or comparison needs it parsed first; for example, "100.00" must
         * become a number before it can be summed.
         */
        public String getActualMoney() {
            return actualMoney;
        }
    }
}
