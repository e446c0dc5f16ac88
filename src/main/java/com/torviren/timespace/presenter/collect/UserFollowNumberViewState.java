/*
 * Implements UserFollowNumberView as Moxy view commands, so results reach views that attach after
 * the call. Both commands copy their arguments into final fields, and apply repeats the same call
 * on a view. Both use AddToEndStrategy, so counts and errors are all queued and replayed in
 * arrival order.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Each method builds a command and passes it to mViewCommands.beforeApply, then calls every view in
 * mViews. mViewCommands.afterApply receives the command only when mViews is non-null and non-empty.
 */
public class UserFollowNumberViewState extends MvpViewState<UserFollowNumberView> implements UserFollowNumberView {

    /**
     * Keeps both counts so apply can repeat showFollowNumber on a view that attaches later.
     */
    public class FollowNumberCommand extends ViewCommand<UserFollowNumberView> {

        public final int followNum;
        public final int passiveFollowNum;

        FollowNumberCommand(int followNum, int passiveFollowNum) {
            // The tag only labels the command; AddToEndStrategy appends each new command rather
            // than replacing an earlier one with the same tag.
            super("followNumber", AddToEndStrategy.class);
            this.followNum = followNum;
            this.passiveFollowNum = passiveFollowNum;
        }

        @Override
        public void apply(UserFollowNumberView mvpView) {
            mvpView.showFollowNumber(followNum, passiveFollowNum);
        }
    }

    @Override
    public void showFollowNumber(int followNum, int passiveFollowNum) {
            FollowNumberCommand command = new FollowNumberCommand(followNum, passiveFollowNum);
        mViewCommands.beforeApply(command);
        // With no view attached, the queue entry made by beforeApply is what keeps the counts for
        // later.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowNumberView view : mViews) {
                view.showFollowNumber(followNum, passiveFollowNum);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Holds the error text for replay, so an error queued after earlier counts is replayed after
     * them in the same order.
     */
    public class UserFollowNumberFailedCommand extends ViewCommand<UserFollowNumberView> {

        public final String message;

        UserFollowNumberFailedCommand(String message) {
            super("userFollowNumberFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserFollowNumberView mvpView) {
            mvpView.showFollowNumberError(message);
        }
    }

    @Override
    public void showFollowNumberError(String message) {
            UserFollowNumberFailedCommand command = new UserFollowNumberFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserFollowNumberView view : mViews) {
                view.showFollowNumberError(message);
            }
            mViewCommands.afterApply(command);
        }
    }
}
