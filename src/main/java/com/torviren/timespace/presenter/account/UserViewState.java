/*
 * Moxy view state for UserView, supplied by UserPresenterBinder. It keeps the live UserView
 * instances in mViews and a command queue in mViewCommands. All six view methods follow one
 * pattern. Each method turns its argument into a ViewCommand whose apply() repeats the call, which
 * lets the queue bring a newly attached view up to date. Every command uses AddToEndStrategy, and
 * the two dialog commands share one tag, as do the two toast commands.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.db.table.UserInfoTable;

/**
 * Every UserView call is wrapped in a command and passed to mViewCommands.beforeApply. When mViews
 * holds views, each one gets the call directly and the command is then passed to
 * mViewCommands.afterApply.
 */
public class UserViewState extends MvpViewState<UserView> implements UserView {


    @Override
    public void updateUser(UserInfoTable table) {
        // table may be null. It is queued and forwarded without a check.
        UpdateUserCommand command = new UpdateUserCommand(table);
        mViewCommands.beforeApply(command);

        // With mViews null or empty, only mViewCommands.beforeApply is called and no view sees the
        // call now.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.updateUser(table);
            }
            // afterApply follows the loop, so the strategy is told only after every view has
            // updated.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showTokenOut(String msg) {
        // For example, two token-out responses queue two TokenOutCommands, and a view attached
        // afterwards gets showTokenOut twice, oldest message first.
        TokenOutCommand command = new TokenOutCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.showTokenOut(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showDialog(int message) {
        // The int is kept in the command unchanged, so a replay calls showDialog with the same
        // value.
        ShowDialogIntCommand command = new ShowDialogIntCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.showDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // A null message is not filtered out. It is queued and forwarded as given.
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.showMessageDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String message) {
        // Toast calls are queued like the others, so a view that attaches later can be shown them
        // again through apply().
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.showToast(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToastRes(int message) {
        ShowToastIntCommand command = new ShowToastIntCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (UserView viewCommand : mViews) {
                viewCommand.showToastRes(message);
            }
            mViewCommands.afterApply(command);
        }
    }


    /**
     * Each command keeps its argument in a public final field, so apply() can repeat the call on
     * any UserView.
     */
    public class UpdateUserCommand extends ViewCommand<UserView> {

        public final UserInfoTable user;

        UpdateUserCommand(UserInfoTable user) {
            // Tag "updateUser" with AddToEndStrategy keeps every update. A replay runs them oldest
            // first and ends on the latest user.
            super("updateUser", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.updateUser(user);
        }
    }

    public class TokenOutCommand extends ViewCommand<UserView> {

        public final String message;

        TokenOutCommand(String message) {
            // Tag "tokenOut" keeps token-expiry commands apart from user updates in the queue.
            super("tokenOut", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.showTokenOut(message);
        }
    }

    public class ShowDialogIntCommand extends ViewCommand<UserView> {

        public final int value;

        ShowDialogIntCommand(int value) {
            // Uses the "showDialog" tag, the same tag as ShowDialogMessageCommand.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.showDialog(value);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<UserView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            // Same "showDialog" tag as the int form, but apply() replays through
            // showMessageDialog.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.showMessageDialog(message);
        }
    }

    public class ShowToastMessageCommand extends ViewCommand<UserView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            // Tag "showToast" is shared with ShowToastIntCommand. This String form replays through
            // showToast.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.showToast(message);
        }
    }

    public class ShowToastIntCommand extends ViewCommand<UserView> {

        public final int value;

        ShowToastIntCommand(int value) {
            // Same "showToast" tag, and apply() replays through showToastRes with the stored int.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserView mBaseView) {
            mBaseView.showToastRes(value);
        }
    }
}
