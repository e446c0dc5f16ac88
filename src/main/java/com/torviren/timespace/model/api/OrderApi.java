/*
 * Declares the Retrofit POST endpoints for schedule booking and composition, schedule management
 * and contract confirmation, orders, comments and applications. Four methods send typed request
 * objects as the body (AddScheduleReq or ComposeScheduleReq), and the rest send a free-form Map
 * whose keys are set only by callers. Each method returns an RxJava Observable and carries an
 * absolute URL, which Retrofit uses as given.
 */
package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.req.AddScheduleReq;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;
import com.torviren.timespace.model.bean.resp.ApplyOrderListResp;
import com.torviren.timespace.model.bean.resp.ComposeScheduleListResp;
import com.torviren.timespace.model.bean.resp.OrderDetailResp;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.model.bean.resp.OrderUserListResp;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.UserScheduleListResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Create and update share one request type in each pair. addSchedule and updateSchedule both take
 * AddScheduleReq and return SimpleResp. composeSchedule and updateComposeSchedule both take
 * ComposeScheduleReq and return ScheduleDetailResp2, so the caller gets the saved schedule back.
 * getOrderList and getRandomOrders both parse into OrderListResp.
 */
public interface OrderApi {

    /**
     * 約會申請
     */
    @POST("https://api.example/order/schedule/add")
    Observable<SimpleResp> addSchedule(@Body AddScheduleReq addScheduleReq);


    /**
     * 約會修改
     */
    @POST("https://api.example/order/schedule/update")
    Observable<SimpleResp> updateSchedule(@Body AddScheduleReq addScheduleReq);

    /**
     * 合成日程提交
     */
    @POST("https://api.example/order/sks/schedule/v200/add")
    Observable<ScheduleDetailResp2> composeSchedule(@Body ComposeScheduleReq addScheduleReq);

    /**
     * 修改日程
     */
    @POST("https://api.example/order/sks/schedule/v200/update")
    Observable<ScheduleDetailResp2> updateComposeSchedule(@Body ComposeScheduleReq addScheduleReq);

    /**
     * 删除日程
     */
    @POST("https://api.example/order/sks/schedule/v200/delete")
    Observable<SimpleResp> deleteSchedule(@Body Map<String, Object> params);

    /**
     * 查询用户发布的日程列表
     */
    @POST("https://api.example/order/sks/schedule/manage/v200/list")
    Observable<UserScheduleListResp> getManagedSchedules(@Body Map<String, Object> params);

    /**
     * 切换日程
     */
    @POST("https://api.example/order/sks/schedule/v200/switch")
    Observable<SimpleResp> switchSchedule(@Body Map<String, Object> params);

    /**
     * 查询用户已发布的日程列表
     */
    @POST("https://api.example/order/sks/schedule/manage/v200/release/list")
    Observable<ComposeScheduleListResp> getReleasedSchedules(@Body Map<String, Object> params);

    /**
     * 查询一个日程下的所有约会用户
     */
    @POST("https://api.example/order/sks/schedule/manage/v200/contract/list")
    Observable<OrderUserListResp> getContractUsers(@Body Map<String, Object> params);

    /**
     * 确认约会用户
     */
    @POST("https://api.example/order/sks/schedule/manage/v200/contract/confirm")
    Observable<SimpleResp> confirmContract(@Body Map<String, Object> params);

    /**
     * 订单查询
     */
    @POST("https://api.example/order/sks/order/v200/list")
    Observable<OrderListResp> getOrderList(@Body Map<String, Object> params);

    /**
     * 订单详情
     */
    @POST("https://api.example/order/sks/order/v200/details")
    Observable<OrderDetailResp> getOrderDetail(@Body Map<String, Object> params);

    /**
     * 订单排期互评
     */
    @POST("https://api.example/order/scheduleOrder/scheduleComment")
    Observable<SimpleResp> commentSchedule(@Body Map<String, Object> params);

    /**
     * 申请记录列表
     */
    @POST("https://api.example/order/apply/list")
    Observable<ApplyOrderListResp> getApplyList(@Body Map<String, Object> params);

    /**
     * 申请记录详情
     */
    @POST("https://api.example/order/apply/info")
    Observable<ApplyInfoResp> getApplyInfo(@Body Map<String, Object> params);

    /**
     * 删除订单
     */
    @POST("https://api.example/order/sks/order/v210/delete")
    Observable<SimpleResp> deleteOrder(@Body Map<String, Object> params);


    /**
     * 随机订单列表
     */
    @POST("https://api.example/order/sks/order/rand/v202/randList")
    Observable<OrderListResp> getRandomOrders(@Body Map<String, Object> params);
}
