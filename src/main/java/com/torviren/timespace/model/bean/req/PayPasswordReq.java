/*
 * Holds six String fields, each with a plain getter and setter; no field is validated or derived
 * from another.
 */
package com.torviren.timespace.model.bean.req;

public class PayPasswordReq {

    /**
     * cacheKey : string
     * publicKey : 公钥
     * payPwd : string
     * session : string
     */

    private String cacheKey;
    /**
     * oldPayPwd and smsCode are set on their own, like the other fields, and every field stays
     * null until its setter is called.
     */
    private String oldPayPwd;
    private String payPwd;
    private String publicKey;
    private String session;
    private String smsCode;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getOldPayPwd() {
        return oldPayPwd;
    }

    public void setOldPayPwd(String oldPayPwd) {
        this.oldPayPwd = oldPayPwd;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
