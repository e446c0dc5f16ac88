/*
 * Carries the session together with the holder's name, identity card and card number for binding a
 * card. The setters store values without checks, so any format validation has to happen before
 * they are called.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Binds a bank card to the user.
 */
public class AddBankReq {
    private String session;
    private String name;
    private String idCard;
    private String bankCard;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
