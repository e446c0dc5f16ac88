/*
 * Holds the four values of a password login. The constructor sets all of them at once, and the
 * setters can replace any of them afterwards.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Login by phone and password; password goes out RSA-encrypted with publicKey, cacheKey names the
 * key pair.
 */
public class LoginReq extends BaseReq {
    private String cacheKey;
    private String publicKey;
    private String loginName;
    private String password;

    /**
     * Arguments are stored in the order given. cacheKey and publicKey are both Strings, so
     * swapping them still compiles but puts each value in the other's field.
     */
    public LoginReq(String cacheKey, String publicKey, String loginName, String password) {
        this.cacheKey = cacheKey;
        this.publicKey = publicKey;
        this.loginName = loginName;
        this.password = password;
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
}
