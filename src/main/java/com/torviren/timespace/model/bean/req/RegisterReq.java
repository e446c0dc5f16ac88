/*
 * Holds the six String values of a sign-up: login name, password, SMS code, an invitation code and
 * the key pair's two identifiers. There is only the default constructor, so each field stays null
 * until its setter runs.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Registration by phone and SMS code; password goes out RSA-encrypted with publicKey, cacheKey
 * names the key pair.
 */
public class RegisterReq {
    private String loginName;
    private String password;
    private String smsCode;
    /**
     * May be left null. Nothing in this class requires it.
     */
    private String invitationCode;
    /**
     * Fill cacheKey together with publicKey, taking both from the same key pair, so the server can
     * find the key matching the one used for encryption.
     */
    private String cacheKey;
    private String publicKey;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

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
}
