/*
 * Lists what a home screen shows: role types, one collection schedule and one followed user, each
 * with its own error callback, plus separate empty states for the schedule and the follow list.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.RoleTypeResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;

public interface HomeView extends BaseView {

    void showRoleType(RoleTypeResp.DataBean data);

    void showCollectionSchedule(ScheduleListResp2.ScheduleBean it);

    void showFollowUser(UserFollowListResp.FollowUserBean it);

    void showCollectionEmpty();

    void showFollowEmpty();

    void showCollectionError(String message);

    void showFollowError(String message);

    void showRoleTypeError(String message);
}
