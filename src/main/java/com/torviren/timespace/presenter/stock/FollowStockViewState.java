/*
 * Moxy view state for FollowStockView. Each view method wraps its arguments in a ViewCommand,
 * records it with mViewCommands, then forwards the call to every attached view. The command
 * classes repeat the same call in apply, so a view attached later can receive commands recorded
 * earlier. Every command uses AddToEndStrategy, which appends each command to the stored queue
 * instead of replacing an earlier one.
 */
package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class FollowStockViewState extends MvpViewState<FollowStockView> implements FollowStockView {

    @Override
    public void showFollowSuccess() {
        // Every view method keeps the same order: beforeApply records the command first, so it is
        // stored even when no view is attached and the method returns early.
        FollowSuccessCommand command = new FollowSuccessCommand();
        mViewCommands.beforeApply(command);

        // With no attached views the call ends here, after recording and without afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showFollowSuccess();
        }
        // afterApply runs only after every attached view has handled the call.
        mViewCommands.afterApply(command);
    }

    @Override
    public void showFollowFailed(String msg) {
        // The message is kept in the command so a replay shows the same text; a null message is
        // stored and passed on as it is.
        FollowFailedCommand command = new FollowFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showFollowFailed(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showFollowState(boolean followed) {
        // The boolean is captured at call time, and each call adds another command, so a replay
        // applies every recorded state in the order it was issued.
        FollowStateCommand command = new FollowStateCommand(followed);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showFollowState(followed);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showCancelFollowSuccess() {
        CancelFollowSuccessCommand command = new CancelFollowSuccessCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showCancelFollowSuccess();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * This method and the three after it implement MessageView and use the same
     * record-then-forward pattern.
     */
    @Override
    public void showDialog(int res) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(res);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showDialog(res);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String msg) {
        ShowDialogStringCommand command = new ShowDialogStringCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showMessageDialog(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String msg) {
        ShowToastStringCommand command = new ShowToastStringCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showToast(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int msgRes) {
        ShowToastIntCommand command = new ShowToastIntCommand(msgRes);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FollowStockView view : mViews) {
            view.showToastRes(msgRes);
        }
        mViewCommands.afterApply(command);
    }


    /**
     * Tag and strategy are fixed in each command's constructor; apply only repeats the matching
     * view call.
     */
    public class FollowSuccessCommand extends ViewCommand<FollowStockView> {

        FollowSuccessCommand() {
            super("followStockSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showFollowSuccess();
        }
    }

    public class FollowFailedCommand extends ViewCommand<FollowStockView> {

        /**
         * Public and final, so the recorded text cannot change between recording and replay.
         */
        public final String message;

        FollowFailedCommand(String message) {
            super("followFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showFollowFailed(message);
        }
    }

    public class FollowStateCommand extends ViewCommand<FollowStockView> {

        public final boolean followed;

        FollowStateCommand(boolean followed) {
            super("followStockState", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.followed = followed;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showFollowState(followed);
        }
    }

    public class CancelFollowSuccessCommand extends ViewCommand<FollowStockView> {

        CancelFollowSuccessCommand() {
            super("cancelFollowStockSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showCancelFollowSuccess();
        }
    }

    public class ShowDialogIntCommand extends ViewCommand<FollowStockView> {

        public final int resId;

        /**
         * Shares the tag showDialog with ShowDialogStringCommand; the two differ only in which
         * view method apply calls.
         */
        ShowDialogIntCommand(int resId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showDialog(resId);
        }
    }

    public class ShowDialogStringCommand extends ViewCommand<FollowStockView> {

        public final String text;

        ShowDialogStringCommand(String text) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showMessageDialog(text);
        }
    }

    public class ShowToastIntCommand extends ViewCommand<FollowStockView> {

        public final int resId;

        ShowToastIntCommand(int resId) {
            // Shares the tag showToast with ShowToastStringCommand; apply calls showToastRes with
            // resId instead of showToast.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showToastRes(resId);
        }
    }

    public class ShowToastStringCommand extends ViewCommand<FollowStockView> {

        public final String text;

        ShowToastStringCommand(String text) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(FollowStockView mvpView) {
            mvpView.showToast(text);
        }
    }
}
