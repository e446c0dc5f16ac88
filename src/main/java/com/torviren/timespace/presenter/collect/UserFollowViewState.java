package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

/**
 * Each method builds a command and passes it to a_4.a, then calls every view in b directly. a_4.b
 * receives the command only when b is non-null and non-empty; with no views, only a_4.a receives
 * it.
 */
public class UserFollowViewState extends a_2<UserFollowView> implements UserFollowView {

    public class QueryUserFollowedSuccessCommand extends b<UserFollowView> {

        public final int userId;
        public final boolean followed;

        QueryUserFollowedSuccessCommand(int userId, boolean followed) {
            // Carries both the queried userId and the followed flag, so a replay restores both.
            super("queryUserFollowedSuccess", a.class);
            this.userId = userId;
            this.followed = followed;
        }

        @Override
        public void a(UserFollowView mvpView) {
            mvpView.onQueryFollowed(userId, followed);
        }
    }

    @Override
    public void onQueryFollowed(int userId, boolean followed) {
            QueryUserFollowedSuccessCommand command = new QueryUserFollowedSuccessCommand(userId, followed);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowView view : b) {
                view.onQueryFollowed(userId, followed);
            }
            a_4.b(command);
        }
    }

    public class UserFollowSuccessCommand extends b<UserFollowView> {

        public final int userId;

        UserFollowSuccessCommand(int userId) {
            // Tag "userFollowSuccess" covers plain successes and unique-error responses alike.
            super("userFollowSuccess", a.class);
            this.userId = userId;
        }

        @Override
        public void a(UserFollowView mvpView) {
            mvpView.onFollowSuccess(userId);
        }
    }

    @Override
    public void onFollowSuccess(int userId) {
            UserFollowSuccessCommand command = new UserFollowSuccessCommand(userId);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowView view : b) {
                view.onFollowSuccess(userId);
            }
            a_4.b(command);
        }
    }

    public class UserFollowFailedCommand extends b<UserFollowView> {

        public final String message;

        UserFollowFailedCommand(String message) {
            // This tag covers failures from queryFollowed, follow and unfollow, because the
            // presenter sends all three through onFollowError.
            super("userFollowOperationFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(UserFollowView mvpView) {
            mvpView.onFollowError(message);
        }
    }

    @Override
    public void onFollowError(String message) {
            UserFollowFailedCommand command = new UserFollowFailedCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowView view : b) {
                view.onFollowError(message);
            }
            a_4.b(command);
        }
    }

    public class CancelUserFollowSuccessCommand extends b<UserFollowView> {

        public final int userId;

        CancelUserFollowSuccessCommand(int userId) {
            // Sent only after a successful unfollow response; failures go to onFollowError
            // instead.
            super("cancelUserFollowSuccess", a.class);
            this.userId = userId;
        }

        @Override
        public void a(UserFollowView mvpView) {
            mvpView.onCancelFollow(userId);
        }
    }

    @Override
    public void onCancelFollow(int userId) {
            CancelUserFollowSuccessCommand command = new CancelUserFollowSuccessCommand(userId);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserFollowView view : b) {
                view.onCancelFollow(userId);
            }
            a_4.b(command);
        }
    }
}
