package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

/**
 * Each method builds a command and passes it to a_4.a, then calls every view in b. a_4.b receives
 * the command only when b is non-null and non-empty.
 */
public class UserFollowNumberViewState extends a_2<UserFollowNumberView> implements UserFollowNumberView {

    public class FollowNumberCommand extends b<UserFollowNumberView> {

        public final int followNum;
        public final int passiveFollowNum;

        FollowNumberCommand(int followNum, int passiveFollowNum) {
            // Keeps followNum and passiveFollowNum in the same order as the interface parameters
            // when replayed.
            super("followNumber", a.class);
            this.followNum = followNum;
            this.passiveFollowNum = passiveFollowNum;
        }

        @Override
        public void a(UserFollowNumberView mvpView) {
            mvpView.showFollowNumber(followNum, passiveFollowNum);
        }
    }

    @Override
    public void showFollowNumber(int followNum, int passiveFollowNum) {
            FollowNumberCommand command = new FollowNumberCommand(followNum, passiveFollowNum);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowNumberView view : b) {
                view.showFollowNumber(followNum, passiveFollowNum);
            }
            a_4.b(command);
        }
    }

    public class UserFollowNumberFailedCommand extends b<UserFollowNumberView> {

        public final String message;

        UserFollowNumberFailedCommand(String message) {
            super("userFollowNumberFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(UserFollowNumberView mvpView) {
            mvpView.showFollowNumberError(message);
        }
    }

    @Override
    public void showFollowNumberError(String message) {
            UserFollowNumberFailedCommand command = new UserFollowNumberFailedCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowNumberView view : b) {
                view.showFollowNumberError(message);
            }
            a_4.b(command);
        }
    }
}
