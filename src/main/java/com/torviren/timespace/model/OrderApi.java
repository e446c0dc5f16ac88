/*
 * Builds request bodies for order, application and schedule calls on the service interface of the
 * same simple name, which is why that interface is referenced fully qualified. Most methods start
 * from sessionMap, which yields null when no user is logged in. In that case they return
 * loginOutError without any request. The confirm, cancel, show-type, delete and appraise calls use
 * applyDebounce, and the rest use applyDefault.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RxTransformers;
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
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 订单与行程管理；需要登录的请求未登录时返回 loginOutError，不发请求
 */
public class OrderApi {

    /**
     * A service is requested from ApiClient on every call, and nothing is cached in this class.
     */
    private com.torviren.timespace.model.api.OrderApi service() {
        return ApiClient.getInstance().createService(com.torviren.timespace.model.api.OrderApi.class);
    }

    /**
     * 带上 session 的请求参数，未登录为 null
     */
    private Map<String, Object> sessionMap() {
        // Each call returns a new map, so callers can add keys without affecting other requests.
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return null;
        }
        // A capacity of 8 fits the session plus the at most three keys any caller adds.
        Map<String, Object> jsonMap = new HashMap<>(8);
        jsonMap.put("session", userInfo.getSession());
        return jsonMap;
    }

    public Observable<ApplyOrderListResp> getApplyOrderList() {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            // Nothing is sent, and the caller's subscriber receives only this error.
            return RxTransformers.loginOutError();
        }
        return service().getApplyList(jsonMap).compose(RxTransformers.applyDefault());
    }

    public void getApplyInfo(String applyNo, Observer<ApplyInfoResp> observer) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            // The observer gets the loginOutError signal, and the method returns before any body
            // is built.
            RxTransformers.<ApplyInfoResp>loginOutError().subscribe(observer);
            return;
        }
        jsonMap.put("applyNo", applyNo);
        service().getApplyInfo(jsonMap).compose(RxTransformers.applyDefault()).subscribe(observer);
    }

    public Observable<OrderUserListResp> getOrderUserList(int orderId, int page) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("orderId", orderId);
        jsonMap.put("pageNum", page);
        // The page size is fixed at 20 here, unlike getUserScheduleList, where the caller chooses
        // it.
        jsonMap.put("pageSize", 20);
        return service().getContractUsers(jsonMap).compose(RxTransformers.applyDefault());
    }

    /**
     * 确认签约：把用户（或订单）加入行程
     */
    public Observable<SimpleResp> addOrderToSchedule(Integer scheduleId, String userIds) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("scheduleId", scheduleId);
        jsonMap.put("userIds", userIds);
        return service().confirmContract(jsonMap).compose(RxTransformers.applyDebounce());
    }

    public Observable<SimpleResp> cancelOrder(String orderNo) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("orderNo", orderNo);
        return service().deleteOrder(jsonMap).compose(RxTransformers.applyDebounce());
    }

    public Observable<ComposeScheduleListResp> getComposeScheduleList(String sortField, int page) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("sortField", sortField);
        jsonMap.put("pageNum", page);
        jsonMap.put("pageSize", 20);
        return service().getReleasedSchedules(jsonMap).compose(RxTransformers.applyDefault());
    }

    public Observable<SimpleResp> setScheduleShowType(int scheduleId, String showType) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("scheduleId", scheduleId);
        jsonMap.put("showType", showType);
        return service().switchSchedule(jsonMap).compose(RxTransformers.applyDebounce());
    }

    /**
     * 删除行程（调用方成功后按已删除处理）
     */
    public Observable<SimpleResp> deleteSchedule(int scheduleId) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("scheduleId", scheduleId);
        return service().deleteSchedule(jsonMap).compose(RxTransformers.applyDebounce());
    }

    /**
     * The session is optional here: without a login the request still goes out with only paging
     * and position.
     */
    public Observable<UserScheduleListResp> getUserScheduleList(int userCode, int page, int pageSize, double lng, double lat) {
        Map<String, Object> jsonMap = new HashMap<>(6);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        jsonMap.put("userCode", userCode);
        jsonMap.put("pageNum", page);
        jsonMap.put("pageSize", pageSize);
        jsonMap.put("log", lng);
        jsonMap.put("lat", lat);
        return service().getManagedSchedules(jsonMap).compose(RxTransformers.applyDefault());
    }

    public Observable<ScheduleDetailResp2> createSchedule(ComposeScheduleReq req) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        // The body is a request object, not a map, so the session is set on the caller's req
        // directly, which modifies it.
        if (userInfo == null) {
            return RxTransformers.loginOutError();
        }
        req.setSession(userInfo.getSession());
        return service().composeSchedule(req).compose(RxTransformers.applyDefault());
    }

    public Observable<ScheduleDetailResp2> updateSchedule(ComposeScheduleReq req) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return RxTransformers.loginOutError();
        }
        req.setSession(userInfo.getSession());
        return service().updateComposeSchedule(req).compose(RxTransformers.applyDefault());
    }

    public Observable<SimpleResp> submitAppraise(String orderId, String content, Integer score) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("orderId", orderId);
        jsonMap.put("content", content);
        jsonMap.put("score", score);
        return service().commentSchedule(jsonMap).compose(RxTransformers.applyDebounce());
    }

    public Observable<OrderDetailResp> getOrderDetail(String orderId) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("orderId", orderId);
        return service().getOrderDetail(jsonMap).compose(RxTransformers.applyDefault());
    }

    public Observable<OrderListResp> getOrderList(String type, int page) {
        Map<String, Object> jsonMap = sessionMap();
        if (jsonMap == null) {
            return RxTransformers.loginOutError();
        }
        jsonMap.put("type", type);
        jsonMap.put("pageNum", page);
        jsonMap.put("pageSize", 20);
        return service().getOrderList(jsonMap).compose(RxTransformers.applyDefault());
    }

    /**
     * 全部订单分页
     */
    public Observable<OrderListResp> getOrderListByPage(int pageNum) {
        // Passes null as the type, so the map holds a null type entry next to pageNum and a
        // pageSize of 20.
        return getOrderList(null, pageNum);
    }
}
