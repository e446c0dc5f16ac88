/*
 * Implements UserFollowView as Moxy view commands, so results reach views that attach after the
 * call. Each of the four commands copies its arguments into final fields, and its apply makes the
 * same call on a view. All use AddToEndStrategy, so successes and errors pile up in arrival order
 * and are all replayed, rather than the newest replacing older ones.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Each method builds a command and passes it to mViewCommands.beforeApply, then calls every view in
 * mViews directly. mViewCommands.afterApply receives the command only when mViews is non-null and
 * non-empty; with no views, only mViewCommands.beforeApply receives it.
 */
public class UserFollowViewState extends MvpViewState<UserFollowView> implements UserFollowView {

    /**
     * Replays a status query result; userId lets the view tell which user the flag belongs to.
     */
    public class QueryUserFollowedSuccessCommand extends ViewCommand<UserFollowView> {

        public final int userId;
        public final boolean followed;

        QueryUserFollowedSuccessCommand(int userId, boolean followed) {
            // The tag only labels the command; under AddToEndStrategy, two commands with the same
            // tag are both kept.
            super("queryUserFollowedSuccess", AddToEndStrategy.class);
            this.userId = userId;
            this.followed = followed;
        }

        @Override
        public void apply(UserFollowView mvpView) {
            mvpView.onQueryFollowed(userId, followed);
        }
    }

    @Override
    public void onQueryFollowed(int userId, boolean followed) {
            QueryUserFollowedSuccessCommand command = new QueryUserFollowedSuccessCommand(userId, followed);
        mViewCommands.beforeApply(command);
        // Views attached now get the call directly; the queue entry from beforeApply serves views
        // attached later.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowView view : mViews) {
                view.onQueryFollowed(userId, followed);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a successful follow for one user id, including one the presenter reports for a reply
     * flagged by isUniqueError.
     */
    public class UserFollowSuccessCommand extends ViewCommand<UserFollowView> {

        public final int userId;

        UserFollowSuccessCommand(int userId) {
            super("userFollowSuccess", AddToEndStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(UserFollowView mvpView) {
            mvpView.onFollowSuccess(userId);
        }
    }

    @Override
    public void onFollowSuccess(int userId) {
            UserFollowSuccessCommand command = new UserFollowSuccessCommand(userId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowView view : mViews) {
                view.onFollowSuccess(userId);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * One error command serves all three actions, since UserFollowPresenter routes every query,
     * follow and unfollow failure to onFollowError.
     */
    public class UserFollowFailedCommand extends ViewCommand<UserFollowView> {

        public final String message;

        UserFollowFailedCommand(String message) {
            super("userFollowOperationFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserFollowView mvpView) {
            mvpView.onFollowError(message);
        }
    }

    @Override
    public void onFollowError(String message) {
            UserFollowFailedCommand command = new UserFollowFailedCommand(message);
        mViewCommands.beforeApply(command);
        // A replayed error carries only the message, so the view cannot tell which action failed.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowView view : mViews) {
                view.onFollowError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a successful unfollow; the presenter sends it only on a plain success.
     */
    public class CancelUserFollowSuccessCommand extends ViewCommand<UserFollowView> {

        public final int userId;

        CancelUserFollowSuccessCommand(int userId) {
            super("cancelUserFollowSuccess", AddToEndStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(UserFollowView mvpView) {
            mvpView.onCancelFollow(userId);
        }
    }

    @Override
    public void onCancelFollow(int userId) {
            CancelUserFollowSuccessCommand command = new CancelUserFollowSuccessCommand(userId);
        mViewCommands.beforeApply(command);
        // As in the other methods, afterApply runs only after every attached view has been called.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowView view : mViews) {
                view.onCancelFollow(userId);
            }
            mViewCommands.afterApply(command);
        }
    }
}
