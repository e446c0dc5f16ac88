/*
 * Sits between LoginPresenter and its attached views: each LoginView call is recorded as a command
 * object and then forwarded to every attached view. Every method follows the same order: build the
 * command and pass it to mViewCommands.beforeApply. It then returns early if no view is attached;
 * otherwise it calls each view and then afterApply. Every command uses AddToEndStrategy, so
 * recorded commands are kept in call order and a view that attaches later receives them.
 */
package com.torviren.timespace.function.user.login;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class LoginViewState extends MvpViewState<LoginView> implements LoginView {
    @Override
    public void showWaiting() {
        ShowWaitingCommand showWaitingCommand = new ShowWaitingCommand();
        // The command is recorded before the view check, so it is kept even when no view is
        // attached. For example, a waiting indicator requested while the fragment is in the
        // background is applied once a view attaches.
        mViewCommands.beforeApply(showWaitingCommand);

        // With no views there is nothing to call, and afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.showWaiting();
        }


        // afterApply runs only after every attached view has handled the call.
        mViewCommands.afterApply(showWaitingCommand);
    }

    @Override
    public void showResetPasswordWarn() {
        ShowResetPasswordWarnCommand showResetPasswordWarnCommand = new ShowResetPasswordWarnCommand();
        mViewCommands.beforeApply(showResetPasswordWarnCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LoginView view : mViews) {
            view.showResetPasswordWarn();
        }


        mViewCommands.afterApply(showResetPasswordWarnCommand);
    }

    @Override
    public void showBindPhone(String cacheKey) {
        // The cache key travels inside the command, so a replay passes the same key to the view.
        ShowBindPhoneCommand showBindPhoneCommand = new ShowBindPhoneCommand(cacheKey);
        mViewCommands.beforeApply(showBindPhoneCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showBindPhone(cacheKey);
        }

        mViewCommands.afterApply(showBindPhoneCommand);
    }

    @Override
    public void showMineInfo() {
        ShowMineInfoCommand showMineInfoCommand = new ShowMineInfoCommand();
        mViewCommands.beforeApply(showMineInfoCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showMineInfo();
        }

        mViewCommands.afterApply(showMineInfoCommand);
    }


    /**
     * showDialog and showMessageDialog, like the two toast methods, come through MessageView and
     * follow the same record-then-forward steps.
     */
    @Override
    public void showDialog(int resId) {
        ShowDialogIntCommand showDialogCommand = new ShowDialogIntCommand(resId);
        mViewCommands.beforeApply(showDialogCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showDialog(resId);
        }


        mViewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand showDialogCommand = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(showDialogCommand);


        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showMessageDialog(message);
        }


        mViewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand showToastCommand = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showToast(message);
        }

        mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastIntCommand showToastCommand = new ShowToastIntCommand(resId);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }


        for (LoginView view : mViews) {
            view.showToastRes(resId);
        }

        mViewCommands.afterApply(showToastCommand);
    }

    /**
     * Command for a toast given by string resource id; apply replays it through showToastRes.
     */
    public class ShowToastIntCommand extends ViewCommand<LoginView> {
        public final int value;

        ShowToastIntCommand(
                int value) {
            // The tag "showToast" is shared with ShowToastMessageCommand. Under AddToEndStrategy
            // each command is still appended as its own entry.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showToastRes(value);
        }
    }

    /**
     * Command for a toast with literal text; apply calls showToast with the stored message.
     */
    public class ShowToastMessageCommand extends ViewCommand<LoginView> {
        public final String message;

        ShowToastMessageCommand(
                String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showToast(message);
        }
    }

    public class ShowWaitingCommand extends ViewCommand<LoginView> {
        ShowWaitingCommand() {
            super("showWaiting", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showWaiting();
        }
    }

    /**
     * Holds the cache key from a login response that needs a phone binding, for use by
     * showBindPhone on replay.
     */
    public class ShowBindPhoneCommand extends ViewCommand<LoginView> {
        public final String cacheKey;

        ShowBindPhoneCommand(
                String cacheKey) {
            super("showBindPhone", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.cacheKey = cacheKey;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showBindPhone(cacheKey);
        }
    }

    /**
     * Command to show the signed-in user's info after a completed login; it carries no data.
     */
    public class ShowMineInfoCommand extends ViewCommand<LoginView> {
        ShowMineInfoCommand() {
            super("showMineInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showMineInfo();
        }
    }

    /**
     * Dialog command holding a string resource id; it shares the "showDialog" tag with
     * ShowDialogMessageCommand.
     */
    public class ShowDialogIntCommand extends ViewCommand<LoginView> {
        public final int value;

        ShowDialogIntCommand(
                int value) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showDialog(value);
        }
    }

    /**
     * Dialog command holding literal text, which LoginPresenter uses for server and validation
     * messages.
     */
    public class ShowDialogMessageCommand extends ViewCommand<LoginView> {
        public final String message;

        ShowDialogMessageCommand(
                String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    /**
     * Command for the password reset reminder; it carries no data.
     */
    public class ShowResetPasswordWarnCommand extends ViewCommand<LoginView> {
        ShowResetPasswordWarnCommand() {
            super("showResetPasswordWarn", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showResetPasswordWarn();
        }
    }

}
