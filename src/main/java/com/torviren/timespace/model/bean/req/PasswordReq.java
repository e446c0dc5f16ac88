/*
 * Holds the values for setting or changing a password: phone number, SMS code and its type, old
 * and new password, and the two key identifiers. Every field is a String with a plain setter and
 * no check, so the builder decides which ones to fill.
 */
package com.torviren.timespace.model.bean.req;

/**
 * Sets or changes the login password. password and oldPassword go out RSA-encrypted with publicKey;
 * cacheKey names the server's key pair. smsType "3" is the reset code.
 */
public class PasswordReq {
    private String mobile;
    private String smsCode;
    /**
     * smsType is text, so compare it with equals against the string, not as a number.
     */
    private String smsType;
    private String oldPassword;
    private String password;
    /**
     * Set cacheKey and publicKey together: cacheKey names the pair whose public half is publicKey.
     */
    private String cacheKey;
    private String publicKey;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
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
}
