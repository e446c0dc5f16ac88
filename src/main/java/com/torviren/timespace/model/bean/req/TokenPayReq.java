/*
 * Holds a token purchase: the session, a currency id, a type string, the encrypted pay code with
 * its key identifier, and a list of ProductBuyBean lines. currencyId is a primitive int, so if
 * setCurrencyId is never called it stays 0.
 */
package com.torviren.timespace.model.bean.req;

import java.util.List;

/**
 * Buys products with tokens (currencyId 666 is the wallet token). type "1" product, "2"
 * subscription.
 * paymentCode is the RSA-encrypted pay password, secretKey the key pair's cache key.
 */
public class TokenPayReq {
    private String session;
    private int currencyId;
    private String type;
    private String paymentCode;
    private String secretKey;
    /**
     * setList keeps the caller's list itself, so later edits to that list change this request.
     */
    private List<ProductBuyBean> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public List<ProductBuyBean> getList() {
        return list;
    }

    public void setList(List<ProductBuyBean> list) {
        this.list = list;
    }

    /**
     * Each line gives a goods id, a count and an optional note. number is not checked, so 0 or a
     * negative count is stored as given, and the same goodsId may appear on two lines.
     */
    public static class ProductBuyBean {
        private int goodsId;
        private int number;
        private String buyerMessage;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getBuyerMessage() {
            return buyerMessage;
        }

        public void setBuyerMessage(String buyerMessage) {
            this.buyerMessage = buyerMessage;
        }
    }
}
