/*
 * Holds the fields of a payment-page request: the session and order number, plus the identity,
 * channel, terminal and catalog values. directpaytype, terminaltype and productcatalog are
 * primitive ints, so any left unset read as 0 rather than null.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Asks for a YeePay page for an order. identityid is the user code (identitytype "2");
 * directpaytype picks the channel; terminaltype 2 is a phone.
 */
public class YeePayReq {
    private String session;
    private String orderNo;
    private String identityid;
    private String identitytype;
    /**
     * No range check here, so an unknown channel number is stored as given.
     */
    private int directpaytype;
    private String terminalid;
    private int terminaltype;
    /**
     * Defaults to 0 and is not checked. The caller supplies the value.
     */
    private int productcatalog;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getIdentityid() {
        return identityid;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }

    public String getIdentitytype() {
        return identitytype;
    }

    public void setIdentitytype(String identitytype) {
        this.identitytype = identitytype;
    }

    public int getDirectpaytype() {
        return directpaytype;
    }

    public void setDirectpaytype(int directpaytype) {
        this.directpaytype = directpaytype;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public int getTerminaltype() {
        return terminaltype;
    }

    public void setTerminaltype(int terminaltype) {
        this.terminaltype = terminaltype;
    }

    public int getProductcatalog() {
        return productcatalog;
    }

    public void setProductcatalog(int productcatalog) {
        this.productcatalog = productcatalog;
    }
}
