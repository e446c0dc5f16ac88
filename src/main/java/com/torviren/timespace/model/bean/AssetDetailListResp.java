/*
 * Parses the legacy fund flow list; each entry carries its title, amount, resulting balance, type
 * and time as sent by the server.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 资金流水列表（旧版接口），按时间从新到旧
 */
public class AssetDetailListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String title;
        /**
         * 变动后的余额
         */
        private String balance;
        /**
         * 变动金额，不带符号
         */
        private String amount;
        /**
         * 流水类型 1=充值 2=提现 3=收入 4=支出
         */
        private int flowType;
        /**
         * 发生时间，yyyy-MM-dd HH:mm:ss
         */
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getBalance() {
            return balance;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Because amount has no sign, the direction comes from this value: 1 and 3 add money, and
         * 2 and 4 take it away. For example, type 2 with amount 100 is a withdrawal of 100.
         */
        public int getFlowType() {
            return flowType;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
