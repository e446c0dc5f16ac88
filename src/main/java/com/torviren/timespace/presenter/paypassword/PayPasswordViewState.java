/*
 * Queues every PayPasswordView call as a command in mViewCommands and forwards each to every view
 * in mViews. The calls are the two pay-password results and the four dialog and toast methods.
 * Each method builds its command and calls beforeApply, returning early when no view is attached
 * so afterApply is skipped. Otherwise it calls each view and finishes with afterApply. All six
 * commands use AddToEndStrategy, so a view attaching later is replayed every recorded call in
 * order.
 */
package com.torviren.timespace.presenter.paypassword;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayPasswordViewState extends MvpViewState<PayPasswordView> implements PayPasswordView {
    @Override
    public void onPayPasswordError(String message) {
        PayPasswordErrorCommand command = new PayPasswordErrorCommand(message);

        // Queued before the empty check, so an error reported while no view is attached is still
        // recorded for replay.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.onPayPasswordError(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onUserInfoUpdated(String password) {
        // The password is whatever the presenter supplies: from the submit path it is the
        // encrypted value, from verifyPayPassword the plain input.
        UpdateUserInfoCommand command = new UpdateUserInfoCommand(password);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.onUserInfoUpdated(password);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * showDialog and showMessageDialog are both stored under the "showDialog" tag but as different
     * command classes, so replay calls the right method for each.
     */
    @Override
    public void showDialog(int dialogCode) {
        ShowDialogCommand command = new ShowDialogCommand(dialogCode);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.showDialog(dialogCode);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * showToast and showToastRes likewise share the "showToast" tag and are told apart by command
     * class: one replays a message string, the other a resource id.
     */
    @Override
    public void showToast(String message) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastCommand command = new ShowToastCommand(resId);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordView viewState : mViews) {
            viewState.showToastRes(resId);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Replays onPayPasswordError with the stored message; "psdFailed" is this command's tag in the
     * queue.
     */
    public class PayPasswordErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        public final String message;

        PayPasswordErrorCommand(String message) {
            super("psdFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.onPayPasswordError(message);
        }
    }

    public class UpdateUserInfoCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        /**
         * The password given to onUserInfoUpdated.
         */
        public final String password;

        UpdateUserInfoCommand(String password) {
            super("updateUserInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.password = password;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.onUserInfoUpdated(password);
        }
    }

    /**
     * Holds a primitive dialog code, so replay shows the code that was passed at call time.
     */
    public class ShowDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        public final int dialogCode;

        ShowDialogCommand(int dialogCode) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.dialogCode = dialogCode;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.showDialog(dialogCode);
        }
    }

    /**
     * Carries a message string and replays showMessageDialog rather than showDialog.
     */
    public class ShowDialogMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    /**
     * Carries a message string for showToast.
     */
    public class ShowToastMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.showToast(message);
        }
    }

    /**
     * Keeps a resource id, replayed through showToastRes.
     */
    public class ShowToastCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordView> {

        public final int resId;

        ShowToastCommand(int resId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.resId = resId;
        }

        @Override
        public void apply(PayPasswordView mvpView) {
            mvpView.showToastRes(resId);
        }
    }
}
