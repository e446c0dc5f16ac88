package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.RoleTypeResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;

/**
 * Every method follows one order: build the command, pass it to a_4.a, return early if b is null
 * or empty, call each view in b, then pass the same command to a_4.b.
 */
public class HomeViewState extends a_2<HomeView> implements HomeView{
    @Override
    public void showCollectionEmpty() {
        CollectionScheduleEmptyCommand command = new CollectionScheduleEmptyCommand();
        a_4.a(command);
        // With no views in b the method returns here, so a_4.a has the command but a_4.b is never
        // called with it.
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showCollectionEmpty();
        }
        a_4.b(command);
    }

    @Override
    public void showCollectionSchedule(ScheduleListResp2.ScheduleBean schedule) {
        // The command keeps the schedule reference, not a copy, so later changes to that bean are
        // seen whenever the command's a method runs.
        UpdateCollectionScheduleCommand command = new UpdateCollectionScheduleCommand(schedule);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showCollectionSchedule(schedule);
        }
        a_4.b(command);
    }

    @Override
    public void showCollectionError(String message) {
        CollectionScheduleErrorCommand command = new CollectionScheduleErrorCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showCollectionError(message);
        }
        a_4.b(command);
    }

    @Override
    public void removeLayoutListener() {
        // The empty follow list is recorded as LastFollowUserEmptyCommand, although the view
        // method it replays is removeLayoutListener.
        LastFollowUserEmptyCommand command = new LastFollowUserEmptyCommand();
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.removeLayoutListener();
        }
        a_4.b(command);
    }

    @Override
    public void showFollowUser(UserFollowListResp.FollowUserBean followUser) {
        UpdateFollowUserCommand command = new UpdateFollowUserCommand(followUser);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showFollowUser(followUser);
        }
        a_4.b(command);
    }

    @Override
    public void showFollowError(String message) {
        LastFollowUserErrorCommand command = new LastFollowUserErrorCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showFollowError(message);
        }
        a_4.b(command);
    }

    @Override
    public void showRoleType(RoleTypeResp.DataBean roleType) {
        UpdateRoleTypeCommand command = new UpdateRoleTypeCommand(roleType);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showRoleType(roleType);
        }
        a_4.b(command);
    }

    @Override
    public void showRoleTypeError(String message) {
        GetRoleTypeFailedCommand command = new GetRoleTypeFailedCommand(message);
        a_4.a(command);
        if (b == null || b.isEmpty()) return;
        for (HomeView view : b) {
            view.showRoleTypeError(message);
        }
        a_4.b(command);
    }

    /**
     * Each command stores its argument in a final field, and its a method repeats the matching
     * HomeView call with it; every tag string passed to super is distinct within this class.
     */
    public class GetRoleTypeFailedCommand extends b<HomeView> {
        public final String message;

        GetRoleTypeFailedCommand(String message) {
            super("getRoleTypeFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showRoleTypeError(message);
        }
    }

    public class UpdateRoleTypeCommand extends b<HomeView> {
        public final RoleTypeResp.DataBean roleType;

        UpdateRoleTypeCommand(RoleTypeResp.DataBean roleType) {
            super("updateRoleType", a.class);
            this.roleType = roleType;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showRoleType(roleType);
        }
    }

    public class LastFollowUserErrorCommand extends b<HomeView> {
        public final String message;

        LastFollowUserErrorCommand(String message) {
            super("lastFollowUserError", a.class);
            this.message = message;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showFollowError(message);
        }
    }

    public class UpdateFollowUserCommand extends b<HomeView> {
        public final UserFollowListResp.FollowUserBean followUser;

        UpdateFollowUserCommand(UserFollowListResp.FollowUserBean followUser) {
            super("updateFollowUser", a.class);
            this.followUser = followUser;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showFollowUser(followUser);
        }
    }

    public class LastFollowUserEmptyCommand extends b<HomeView> {
        LastFollowUserEmptyCommand() {
            super("lastFollowUserEmpty", a.class);
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.removeLayoutListener();
        }
    }

    public class CollectionScheduleErrorCommand extends b<HomeView> {
        public final String message;

        CollectionScheduleErrorCommand(String message) {
            super("collectionScheduleError", a.class);
            this.message = message;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showCollectionError(message);
        }
    }

    public class UpdateCollectionScheduleCommand extends b<HomeView> {
        public final ScheduleListResp2.ScheduleBean schedule;

        UpdateCollectionScheduleCommand(ScheduleListResp2.ScheduleBean schedule) {
            super("updateCollectionSchedule", a.class);
            this.schedule = schedule;
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showCollectionSchedule(schedule);
        }
    }

    /**
     * Takes no argument, so replaying it only calls showCollectionEmpty again.
     */
    public class CollectionScheduleEmptyCommand extends b<HomeView> {
        CollectionScheduleEmptyCommand() {
            super("collectionScheduleEmpty", a.class);
        }

        @Override
        public void a(HomeView mViewInterface) {
            mViewInterface.showCollectionEmpty();
        }
    }
}
