package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.resp.QueryHtmlVersionResp;
import com.torviren.timespace.model.bean.resp.WarnRemindResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 系统
 *
 */

public interface SystemApi {

    /**
     * 提醒页面
     *
     */
    @POST("https://server.example/system/remind/v193/getremindpage")
    Observable<WarnRemindResp> getWarnRemindPage(@Body Map<String, Object> body);

    /**
     * 获取功能开关和审核新版状态接口
     *
     */
    @GET("https://server.example/system/appDataSwitch/v193/list")
    Observable<FunSwitchResp> getFunSwitchList(@Query("modularType") Integer modularType, @Query("dataType") Integer dataType,
                                          @Query("functionGroup") Integer functionGroup, @Query("code") Integer code);

    /**
     * 获取最新的html url
     *
    */
    @POST("https://server.example/system/sks/htmlVersion/v203/queryHtmlVersion")
    Observable<QueryHtmlVersionResp> queryHtmlVersion(@Body Map<String, Object> body);
}
