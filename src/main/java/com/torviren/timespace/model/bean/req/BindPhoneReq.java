package com.torviren.timespace.model.bean.req;

/**
 * Binds a phone (type "1") or checks the code before a change (type "2").
 * cacheKey names the server key pair of the session.
 */
public class BindPhoneReq extends BaseReq {
    private String mobile;
    private String smsCode;
    private String type;
    private String cacheKey;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
