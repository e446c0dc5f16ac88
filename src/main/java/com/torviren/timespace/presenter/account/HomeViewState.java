/*
 * Implements HomeView by recording every call as a command object and forwarding it to each
 * attached view, so the Moxy view state can replay the calls to views that attach later. Each of
 * the eight HomeView methods has one inner command class that holds its argument, and the command
 * goes to mViewCommands before any view is touched. All commands use AddToEndStrategy, which
 * appends each call to the queue rather than replacing an earlier one, so a view that reattaches
 * sees the calls again in the order they were made.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.RoleTypeResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;

/**
 * Every method follows one order: build the command, pass it to mViewCommands.beforeApply, return
 * early if mViews is null or empty, call each view in mViews, then pass the same command to
 * mViewCommands.afterApply.
 */
public class HomeViewState extends MvpViewState<HomeView> implements HomeView{
    /**
     * HomePresenter calls this when the collection response is empty, whether the request
     * succeeded or not.
     */
    @Override
    public void showCollectionEmpty() {
        CollectionScheduleEmptyCommand command = new CollectionScheduleEmptyCommand();
        mViewCommands.beforeApply(command);
        // With no views in mViews the method returns here, so mViewCommands.beforeApply has the
        // command but mViewCommands.afterApply is never called with it.
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showCollectionEmpty();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Receives only the first schedule row picked by HomePresenter.loadCollectionSchedule.
     */
    @Override
    public void showCollectionSchedule(ScheduleListResp2.ScheduleBean schedule) {
        // The command keeps the schedule reference, not a copy, so later changes to that bean are
        // seen whenever the command's apply method runs.
        UpdateCollectionScheduleCommand command = new UpdateCollectionScheduleCommand(schedule);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showCollectionSchedule(schedule);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The message may come from a failed response or from a ResponseThrowable, and the command
     * stores it unchanged.
     */
    @Override
    public void showCollectionError(String message) {
        CollectionScheduleErrorCommand command = new CollectionScheduleErrorCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showCollectionError(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Reached both for a successful empty follow list and for a failed response that reports
     * itself empty.
     */
    @Override
    public void showFollowEmpty() {
        // The empty follow list is recorded as LastFollowUserEmptyCommand, which replays
        // showFollowEmpty.
        LastFollowUserEmptyCommand command = new LastFollowUserEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showFollowEmpty();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Passes the same bean reference to the command and to every view, so all of them see one
     * shared object.
     */
    @Override
    public void showFollowUser(UserFollowListResp.FollowUserBean followUser) {
        UpdateFollowUserCommand command = new UpdateFollowUserCommand(followUser);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showFollowUser(followUser);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Unlike the follow-empty case, the error message is kept in the command and repeated on
     * replay.
     */
    @Override
    public void showFollowError(String message) {
        LastFollowUserErrorCommand command = new LastFollowUserErrorCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showFollowError(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Takes the whole data object from a successful role-type response; role types have no empty
     * state.
     */
    @Override
    public void showRoleType(RoleTypeResp.DataBean roleType) {
        UpdateRoleTypeCommand command = new UpdateRoleTypeCommand(roleType);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showRoleType(roleType);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Only failed role-type responses come here, because HomePresenter logs request errors
     * instead.
     */
    @Override
    public void showRoleTypeError(String message) {
        GetRoleTypeFailedCommand command = new GetRoleTypeFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (HomeView view : mViews) {
            view.showRoleTypeError(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Each command stores its argument in a final field, and its apply method repeats the matching
     * HomeView call with it; every tag string passed to super is distinct within this class.
     */
    public class GetRoleTypeFailedCommand extends ViewCommand<HomeView> {
        /**
         * Final, so replaying the command always shows the message it was created with.
         */
        public final String message;

        GetRoleTypeFailedCommand(String message) {
            super("getRoleTypeFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showRoleTypeError(message);
        }
    }

    /**
     * Replays showRoleType with the same DataBean reference it received.
     */
    public class UpdateRoleTypeCommand extends ViewCommand<HomeView> {
        public final RoleTypeResp.DataBean roleType;

        UpdateRoleTypeCommand(RoleTypeResp.DataBean roleType) {
            super("updateRoleType", AddToEndStrategy.class);
            this.roleType = roleType;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showRoleType(roleType);
        }
    }

    /**
     * Shares no state with the follow-user and follow-empty commands, so on replay all three may
     * run, in the order they were issued.
     */
    public class LastFollowUserErrorCommand extends ViewCommand<HomeView> {
        public final String message;

        LastFollowUserErrorCommand(String message) {
            super("lastFollowUserError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showFollowError(message);
        }
    }

    /**
     * Keeps the follow bean reference, not a copy, so later edits to that bean appear on replay.
     */
    public class UpdateFollowUserCommand extends ViewCommand<HomeView> {
        public final UserFollowListResp.FollowUserBean followUser;

        UpdateFollowUserCommand(UserFollowListResp.FollowUserBean followUser) {
            super("updateFollowUser", AddToEndStrategy.class);
            this.followUser = followUser;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showFollowUser(followUser);
        }
    }

    /**
     * Carries no data because showFollowEmpty takes no argument; its only state is its tag and
     * strategy.
     */
    public class LastFollowUserEmptyCommand extends ViewCommand<HomeView> {
        LastFollowUserEmptyCommand() {
            super("lastFollowUserEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showFollowEmpty();
        }
    }

    /**
     * A null message is stored and replayed as it is, because nothing here checks for it.
     */
    public class CollectionScheduleErrorCommand extends ViewCommand<HomeView> {
        public final String message;

        CollectionScheduleErrorCommand(String message) {
            super("collectionScheduleError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showCollectionError(message);
        }
    }

    /**
     * Each showCollectionSchedule call creates one instance, so repeated loads queue one command
     * each.
     */
    public class UpdateCollectionScheduleCommand extends ViewCommand<HomeView> {
        public final ScheduleListResp2.ScheduleBean schedule;

        UpdateCollectionScheduleCommand(ScheduleListResp2.ScheduleBean schedule) {
            super("updateCollectionSchedule", AddToEndStrategy.class);
            this.schedule = schedule;
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showCollectionSchedule(schedule);
        }
    }

    /**
     * Has no fields, and replay calls showCollectionEmpty exactly as the live call did.
     */
    public class CollectionScheduleEmptyCommand extends ViewCommand<HomeView> {
        CollectionScheduleEmptyCommand() {
            super("collectionScheduleEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(HomeView mViewInterface) {
            mViewInterface.showCollectionEmpty();
        }
    }
}
