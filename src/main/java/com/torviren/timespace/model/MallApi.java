/*
 * Builds a page request for the video list, adding the session when a user is logged in, and
 * returns the stream without subscribing.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.HomeApi;
import com.torviren.timespace.model.bean.VideoListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版的视频列表接口
 */
public class MallApi {

    /**
     * 视频列表，每页 10 条
     *
     * @param pageNum 页码，从 1 开始
     */
    public Observable<VideoListResp> getVideoList(int pageNum) {
        Map<String, Object> jsonMap = new HashMap<>(4);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            jsonMap.put("session", userInfo.getSession());
        }
        jsonMap.put("pageNum", pageNum);
        // The page size is fixed at 10, and the map's capacity of 4 fits the three keys.
        jsonMap.put("pageSize", 10);
        return ApiClient.getInstance().createService(HomeApi.class).getVideoList(jsonMap)
                .compose(RxTransformers.applyDefault());
    }
}
