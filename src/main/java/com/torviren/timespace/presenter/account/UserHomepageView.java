/*
 * Callbacks for a user homepage in two separate parts: the profile data or a profile error, and a
 * schedule list with its total count, an empty state or a schedule error.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserHomepageResp;

import java.util.List;

/**
 * description: 个人主页
 */

public interface UserHomepageView extends BaseView {

    void showUserInfo(UserHomepageResp.DataBean dataBean);

    void showScheduleList(List<ScheduleListResp2.ScheduleBean> scheduleList, int totalCount);

    void showScheduleListError(String message);

    void showScheduleEmpty();

    void showUserInfoError(String message);
}
