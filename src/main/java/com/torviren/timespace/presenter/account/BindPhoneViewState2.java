/*
 * Implements BindPhoneView2 as a Moxy view state that sits between a presenter and the views
 * attached to it. Each interface method wraps its argument in a ViewCommand, passes that command
 * through mViewCommands and forwards the call to the live views. The command's apply() can later
 * repeat the same call on another view. All five commands are registered with AddToEndStrategy,
 * and the two dialog commands share one tag, as do the two toast commands.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Mirrors UserViewState. Each call becomes a command for mViewCommands.beforeApply, and reaches the
 * views in mViews and mViewCommands.afterApply only when mViews is non-empty.
 */
public class BindPhoneViewState2 extends MvpViewState<BindPhoneView2> implements BindPhoneView2 {

    @Override
    public void showIsBindPhone(boolean isBindPhone) {
        // The command is built and given to beforeApply before the view check, so the strategy
        // sees every call, including calls made while no view is attached.
        BindPhoneCommand command = new BindPhoneCommand(isBindPhone);
        mViewCommands.beforeApply(command);

        // With mViews null or empty, showIsBindPhone is not called on any view now.
        if (mViews != null && !mViews.isEmpty()) {
            for (BindPhoneView2 viewCommand : mViews) {
                viewCommand.showIsBindPhone(isBindPhone);
            }
            // afterApply runs only after every view in mViews has handled the call, so the
            // strategy is told once the whole loop is done.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showDialog(int message) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(message);
        mViewCommands.beforeApply(command);

        // Same guard as showIsBindPhone. The int is stored and forwarded unchanged, with no range
        // check.
        if (mViews != null && !mViews.isEmpty()) {
            for (BindPhoneView2 viewCommand : mViews) {
                viewCommand.showDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);

        // A null or empty message is neither rejected nor replaced. It is queued and passed to
        // each view as is.
        if (mViews != null && !mViews.isEmpty()) {
            for (BindPhoneView2 viewCommand : mViews) {
                viewCommand.showMessageDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (BindPhoneView2 viewCommand : mViews) {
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
            for (BindPhoneView2 viewCommand : mViews) {
                viewCommand.showToastRes(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * bound holds the flag given to showIsBindPhone, so apply() can pass the same value again.
     */
    public class BindPhoneCommand extends ViewCommand<BindPhoneView2> {

        public final boolean bound;

        BindPhoneCommand(boolean bound) {
            // Tag "isBindPhone" with AddToEndStrategy. For example, calls with true and then false
            // leave both commands in order, so a replay applies true first and ends on false.
            super("isBindPhone", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.bound = bound;
        }

        @Override
        public void apply(BindPhoneView2 mBaseView) {
            mBaseView.showIsBindPhone(bound);
        }
    }

    /**
     * Carries the int given to showDialog(int) and replays it through that same method.
     */
    public class ShowDialogIntCommand extends ViewCommand<BindPhoneView2> {

        public final int value;

        ShowDialogIntCommand(int value) {
            // Uses the "showDialog" tag, the same tag as ShowDialogMessageCommand, so both dialog
            // forms are filed under one tag in the command queue.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(BindPhoneView2 mBaseView) {
            mBaseView.showDialog(value);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<BindPhoneView2> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            // Shares the "showDialog" tag, but apply() replays through showMessageDialog, so the
            // String form is never turned into the int form.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BindPhoneView2 mBaseView) {
            mBaseView.showMessageDialog(message);
        }
    }

    public class ShowToastMessageCommand extends ViewCommand<BindPhoneView2> {

        public final String message;

        ShowToastMessageCommand(String message) {
            // Tag "showToast" is shared with ShowToastIntCommand. This String form replays through
            // showToast.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BindPhoneView2 mBaseView) {
            mBaseView.showToast(message);
        }
    }

    public class ShowToastIntCommand extends ViewCommand<BindPhoneView2> {

        public final int value;

        ShowToastIntCommand(int value) {
            // Same "showToast" tag as the String form, but apply() calls showToastRes with the
            // stored int.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(BindPhoneView2 mBaseView) {
            mBaseView.showToastRes(value);
        }
    }
}
