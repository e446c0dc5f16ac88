/*
 * Loads a user's homepage profile and a short schedule list. Each has its own request and its own
 * success, empty and error callbacks on UserHomepageView. loadHomepage starts the profile request
 * and then calls loadSchedule without waiting for it, so the two results can reach the view in
 * either order. loadSchedule can also be called on its own to refresh only the schedule.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;

import java.util.List;

public class UserHomepagePresenter extends BasePresenter<UserHomepageView> {

    public void loadHomepage(int userCode) {
        addDisposable(new UserRepository().getUserHomepage(userCode)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showUserInfo(resp.getData());
                    } else {
                        showHomepageError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only ResponseThrowable messages reach the view, but every error is logged
                    // with Timber.
                    if (throwable instanceof ResponseThrowable) {
                        showHomepageError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));
        // Runs right after the profile request is subscribed, not after that request completes.
        loadSchedule(userCode);
    }

    private void showHomepageError(String message) {
        getViewState().showUserInfoError(message);
    }

    public void loadSchedule(int userCode) {
        addDisposable(new OrderApi().getUserScheduleList(userCode, 1, 3, 0d, 0d)
                .subscribe((resp) -> {
                    if (resp.isSuccess()) {
                        if (RespHelper.isEmpty(resp)) {//为空
                            getViewState().showScheduleEmpty();
                        } else {
                            int totalCount = resp.getData().getTotal();
                            List<ScheduleListResp2.ScheduleBean> data = resp.getData().getRows();
                            // Caps the shown rows at three while totalCount keeps the total from
                            // the response. With 5 rows and a total of 12, the view gets the first
                            // 3 rows and 12. subList gives a view backed by data, not a copy.
                            List<ScheduleListResp2.ScheduleBean> scheduleList = data.size() > 3 ? data.subList(0, 3) : data;
                            getViewState().showScheduleList(scheduleList, totalCount);
                        }
                    } else if (resp.isEmpty()) {//不存在时提示空无数据，不显示失败弹窗
                        getViewState().showScheduleEmpty();
                    } else {
                        showScheduleError(resp.getMsg());
                    }
                }, (throwable) -> {
                    // Unlike the profile request, errors of any other type here are neither shown
                    // nor logged.
                    if (throwable instanceof ResponseThrowable) {
                        showScheduleError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    /**
     * Schedule failures go to their own callback, so a schedule error never reaches
     * showUserInfoError.
     */
    private void showScheduleError(String message) {
        getViewState().showScheduleListError(message);
    }
}
