/*
 * Declares the Retrofit endpoints for Weixin OAuth login: exchanging an authorization code for an
 * access token, then reading the user's profile with that token and an openid.
 */
package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.resp.WeiXinUserInfoResp;
import com.torviren.timespace.model.bean.resp.WeixinAccessTokenResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeixinApi {

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WeiXinUserInfoResp> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
    /**
     * The token this call returns is what getUserInfo later needs as access_token, so this request
     * runs first in the login sequence.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WeixinAccessTokenResp> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

}
