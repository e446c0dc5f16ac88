/*
 * Sends UserHomepageView calls to every attached view and keeps a matching command for each call
 * in mViewCommands. Profile results and schedule results have separate commands, so one part's
 * outcome never overwrites the other's. The five command classes all use AddToEndStrategy, and
 * their tags differ from the method names: for example, showUserInfo is recorded as
 * reqUserInfoSuccess.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserHomepageResp;

import java.util.Iterator;
import java.util.List;

/**
 * Each method hands a new command to mViewCommands.beforeApply, calls the same method on every view
 * in mViews, then passes the command to mViewCommands.afterApply.
 */
public class UserHomepageViewState extends MvpViewState<UserHomepageView> implements UserHomepageView {

    /**
     * This is the only method that walks mViews with a typed for-each; the others use a raw
     * Iterator and a cast, and both forms visit every attached view.
     */
    @Override
    public void showUserInfo(UserHomepageResp.DataBean dataBean) {
        ReqUserInfoSuccessCommand command = new UserHomepageViewState.ReqUserInfoSuccessCommand(dataBean);
        mViewCommands.beforeApply(command);
        // With mViews null or empty the views are skipped and mViewCommands.afterApply is not
        // called, yet mViewCommands.beforeApply has already received the command.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserHomepageView view : mViews) {
                view.showUserInfo(dataBean);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Recorded under the tag reqUserInfoFailed; the message goes to each view and into the command
     * unchanged.
     */
    @Override
    public void showUserInfoError(String message) {
        ReqUserInfoFailedCommand command = new UserHomepageViewState.ReqUserInfoFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                UserHomepageView view = (UserHomepageView) iterator.next();
                view.showUserInfoError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Schedule errors have their own command and tag, scheduleListFailed, separate from profile
     * errors.
     */
    @Override
    public void showScheduleListError(String message) {
        ScheduleListFailedCommand command = new UserHomepageViewState.ScheduleListFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                UserHomepageView view = (UserHomepageView) iterator.next();
                view.showScheduleListError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments, so every ScheduleListEmptyCommand replays identically.
     */
    @Override
    public void showScheduleEmpty() {
        ScheduleListEmptyCommand command = new UserHomepageViewState.ScheduleListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                UserHomepageView view = (UserHomepageView) iterator.next();
                view.showScheduleEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The list and the count are passed on as given; nothing here checks totalCount against the
     * list's size.
     */
    @Override
    public void showScheduleList(List<ScheduleListResp2.ScheduleBean> scheduleList, int totalCount) {
        UpdateScheduleListCommand command = new UserHomepageViewState.UpdateScheduleListCommand(scheduleList, totalCount);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                UserHomepageView view = (UserHomepageView) iterator.next();
                view.showScheduleList(scheduleList, totalCount);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the list by reference and the count by value; apply passes both back in the original
     * order.
     */
    public class UpdateScheduleListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<UserHomepageView> {
        public final List<ScheduleListResp2.ScheduleBean> scheduleList;
        public final int totalCount;

        UpdateScheduleListCommand(List<ScheduleListResp2.ScheduleBean> scheduleList, int totalCount) {
            super("updateScheduleList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.scheduleList = scheduleList;
            this.totalCount = totalCount;
        }

        @Override
        public void apply(UserHomepageView view) {
            view.showScheduleList(scheduleList, totalCount);
        }
    }

    /**
     * Tagged scheduleListEmpty with AddToEndStrategy, and it holds no fields.
     */
    public class ScheduleListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<UserHomepageView> {
        ScheduleListEmptyCommand() {
            super("scheduleListEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(UserHomepageView view) {
            view.showScheduleEmpty();
        }
    }

    /**
     * Holds the schedule error text and replays it through showScheduleListError.
     */
    public class ScheduleListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<UserHomepageView> {
        public final String message;

        ScheduleListFailedCommand(String message) {
            super("scheduleListFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserHomepageView view) {
            view.showScheduleListError(message);
        }
    }

    /**
     * Holds the profile error text and replays it through showUserInfoError.
     */
    public class ReqUserInfoFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<UserHomepageView> {
        public final String message;

        ReqUserInfoFailedCommand(String message) {
            super("reqUserInfoFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserHomepageView view) {
            view.showUserInfoError(message);
        }
    }

    /**
     * The field is named userInfo, though the method parameter is dataBean; apply hands it to
     * showUserInfo.
     */
    public class ReqUserInfoSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<UserHomepageView> {
        public final UserHomepageResp.DataBean userInfo;

        ReqUserInfoSuccessCommand(UserHomepageResp.DataBean userInfo) {
            super("reqUserInfoSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.userInfo = userInfo;
        }

        @Override
        public void apply(UserHomepageView view) {
            view.showUserInfo(userInfo);
        }
    }
}
