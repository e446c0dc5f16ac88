/*
 * Wraps the two WeChat login requests. getWeixinAccessToken turns an authorization code into a
 * token response, and getWeixinUserInfo takes the token and openId from that response to fetch the
 * profile, so the two calls run in that order. Each returns an Observable passed through
 * applyDefault.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.bean.resp.WeiXinUserInfoResp;
import com.torviren.timespace.model.bean.resp.WeixinAccessTokenResp;

import io.reactivex.Observable;

/**
 * 微信登录：用授权码换 access_token，再取用户信息
 */
public class WeixinApi {

    public Observable<WeixinAccessTokenResp> getWeixinAccessToken(String code) {
        // The grant type is fixed to authorization_code; only the code changes from call to call.
        return ApiClient.getInstance().createService(com.torviren.timespace.model.api.WeixinApi.class)
                .getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .compose(RxTransformers.applyDefault());
    }

    public Observable<WeiXinUserInfoResp> getWeixinUserInfo(String accessToken, String openId) {
        return ApiClient.getInstance().createService(com.torviren.timespace.model.api.WeixinApi.class)
                .getUserInfo(accessToken, openId)
                .compose(RxTransformers.applyDefault());
    }
}
