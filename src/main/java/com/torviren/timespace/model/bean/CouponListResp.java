/*
 * Parses a legacy coupon list whose entries hold display text only: the face value, the name and
 * the expiry date, all as strings.
 */
package com.torviren.timespace.model.bean;

import java.util.List;

/**
 * 优惠券列表（旧版接口），content 为一种状态下的全部优惠券
 */
public class CouponListResp extends BaseResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * 面额，原样显示
         */
        private String couponMoney;
        private String couponName;
        /**
         * 有效期截止日期，如 2027-01-31
         */
        private String effectDate;

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getCouponName() {
            return couponName;
        }

        /**
         * Returns the raw date text; nothing here parses it or compares it with today.
         */
        public String getEffectDate() {
            return effectDate;
        }
    }
}
