/*
 * Builds the system requests for feature switches, the warning page and the H5 version check. Each
 * is returned as an Observable passed through applyDefault, so nothing runs until the caller
 * subscribes. The service type is written in full because this class shares the simple name
 * SystemApi with it.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.resp.QueryHtmlVersionResp;
import com.torviren.timespace.model.bean.resp.WarnRemindResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 系统：功能开关、提醒页面、H5 版本
 */
public class SystemApi {

    private com.torviren.timespace.model.api.SystemApi service() {
        return ApiClient.getInstance().createService(com.torviren.timespace.model.api.SystemApi.class);
    }

    public Observable<FunSwitchResp> fetchFunSwitch(Integer switchType) {
        // Only switchType is given; the three other parameters are sent as null.
        return service().getFunSwitchList(switchType, null, null, null)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * 未登录时不带 session
     */
    public Observable<WarnRemindResp> fetchWarnRemind() {
        Map<String, Object> jsonMap = new HashMap<>(1);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        // With no user logged in, the body stays empty and the request goes out without a session.
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        return service().getWarnRemindPage(jsonMap).compose(RxTransformers.applyDefault());
    }

    public Observable<QueryHtmlVersionResp> fetchHtmlVersion(String currentVersion) {
        Map<String, Object> jsonMap = new HashMap<>(1);
        jsonMap.put("version", currentVersion);
        return service().queryHtmlVersion(jsonMap).compose(RxTransformers.applyDefault());
    }
}
