/*
 * Exposes withdrawal records through getters only. All four item fields, including the amount and
 * the date, are Strings, so callers parse them before any arithmetic or date comparison.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 提现记录列表（旧版接口）
 */
public class WithdrawalsListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * 提现单号
         */
        private String tradeNo;
        /**
         * 申请时间，yyyy-MM-dd HH:mm:ss
         */
        private String createDate;
        /**
         * 提现金额
         */
        private String amount;
        /**
         * 订单状态 S=已成功 W=未出款 R=审核中 I=银行处理中 C=待处理 F=出款失败 U=未知
         */
        private String retCode;

        public String getTradeNo() {
            return tradeNo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Returns the status letter as received. Compare it with equals against the letters listed
         * above, and handle null, since the field starts unset.
         */
        public String getRetCode() {
            return retCode;
        }
    }
}
