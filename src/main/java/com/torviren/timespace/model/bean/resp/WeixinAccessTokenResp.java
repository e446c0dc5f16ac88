package com.torviren.timespace.model.bean.resp;

/**
 * WeChat OAuth token reply (not a BaseResp: WeChat's own JSON).
 */
public class WeixinAccessTokenResp {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
