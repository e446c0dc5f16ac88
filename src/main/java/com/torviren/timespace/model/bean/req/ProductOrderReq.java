/*
 * Gathers the line items of a product order and the session into one Serializable request. Items
 * are added one at a time through add, which creates the list on first use, or replaced all at
 * once through setList. Each item is a ListBean holding a goods id, a quantity, a buyer message
 * and a type code, whose values the ORDER_TYPE strings list.
 */
package com.torviren.timespace.model.bean.req;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductOrderReq implements Serializable {

    /**
     * list : [{"goodsId":10001,"number":100,"buyerMessage":""}]
     * session : 1
     */

    public static final String ORDER_TYPE_RECHARGE = "120";  // 充值 120
    public static final String ORDER_TYPE_SHOP = "220";  // 商城（积分兑换）220
    public static final String ORDER_TYPE_STOCK = "320"; // 股权 320
    public static final String ORDER_TYPE_SCHEDULE = "420"; //  日程 420
    public static final String ORDER_TYPE_APPLY = "520"; //  申请 520
    public static final String ORDER_TYPE_LEGAL = "620"; //  法币 620
    public static final String ORDER_TYPE_CHARGING = "720"; // 币币交易 720
    public static final String ORDER_TYPE_WITHDRAW = "820";  // 提币 820
    public static final String ORDER_TYPE_SCHEDULE_ORDER = "920"; // 日程预约订单 920

    private String session;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Creates an ArrayList on the first call, so adding works whether or not setList was called;
     * if setList supplied a list, items go into that caller's list, and an unmodifiable one would
     * make add throw.
     */
    public void add(ListBean listBean) {
        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(listBean);
    }

    public static class ListBean implements Serializable {

        /**
         * goodsId : 10001
         * number : 100
         * buyerMessage :
         * typeCode: //120：充值, 220：商城（积分兑换）, 320:股权 420.日程 520.申请 620：法币 720 币币交易 820 提币 920 日程预约订单
         */

        private Integer goodsId;
        /**
         * A double, so fractional quantities can be held; it is 0.0 when never set.
         */
        private double number;
        private String buyerMessage;
        private String typeCode;


        public Integer getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        public String getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(String buyerMessage) {
            this.buyerMessage = buyerMessage;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }
}
