package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.req.ReadMsgReq;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.UnreadMessageCountResp;
import com.torviren.timespace.model.bean.resp.UserSubTagResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息接口
 *
 */

public interface MessageApi {

    /**
     * 获取用户订阅标签
     *
    */
    @GET("https://server.example/jpush/message/getsubtag")
    Observable<UserSubTagResp> getSubTags(@Query("session") String session);

    /**
     * 获取未读 已读消息数量
     *
     */
    @GET("https://server.example/jpush/message/getnotreadcount")
    Observable<UnreadMessageCountResp> getUnreadCount(@Query("session") String session,
                                                 @Query("deviceType") String deviceType);


    /**
     * 发表反馈、投诉和建议
     *
     */
    @POST("https://server.example/jpush/message/feedback")
    Observable<SimpleResp> feedbackMessage(@Body Map<String, Object> body);

    /**
     * 发送短信接口
     *
     */
    @POST("https://server.example/jpush/sms/sendsms")
    Observable<SimpleResp> sendSms(@Body Map<String, Object> body);

    /**
     * 消息相关短信接口 短信模板统一
     *
     */
    @POST("https://server.example/jpush/sms/sendsmsv1911")
    Observable<SimpleResp> sendSmsNew(@Body Map<String, Object> body);

    /**
     * 获取未读消息
     *
     */
    @POST("https://server.example/jpush/message/notreadlist")
    Observable<MessageListResp> getUnreadMessageList(@Body Map<String, Object> body);

    /**
     * 获取已读消息
     *
     */
    @POST("https://server.example/jpush/message/readlist")
    Observable<MessageListResp> getReadMessageList(@Body Map<String, Object> body);

    /**
     * 标记已读
     *
    */
    @POST("https://server.example/jpush/message/read")
    Observable<SimpleResp> markMessageRead(@Body ReadMsgReq request);

    /**
     * 基础服务订阅、取消订阅
     *
     */
    @POST("https://server.example/jpush/message/basicssubscibe")
    Observable<SimpleResp> subscribeBasic(@Body Map<String, Object> body);

    /**
     * 修改基础服务、专家订阅时间
     *
     */
    @POST("https://server.example/jpush/message/updatesubscibe")
    Observable<SimpleResp> updateSubscribe(@Body Map<String, Object> body);
}
