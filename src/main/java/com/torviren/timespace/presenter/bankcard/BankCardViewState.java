/*
 * Moxy view state for BankCardView. Each method wraps its call in a command, records it in
 * mViewCommands, forwards it to every attached view, then marks it applied. With no view attached
 * the command stays recorded, so a view that attaches later gets it replayed through the command's
 * apply. All four commands use AddToEndStrategy, so each call is appended rather than replacing
 * earlier ones, and every countdown tick is replayed in order.
 */
package com.torviren.timespace.presenter.bankcard;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class BankCardViewState extends MvpViewState<BankCardView> implements BankCardView {
    @Override
    public void resetObtainButton() {
        ResetObtainButtonCommand command = new ResetObtainButtonCommand();
        // beforeApply runs before any view is called, so the command is recorded even when no view
        // is attached.
        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (BankCardView view : this.mViews) {
                view.resetObtainButton();
            }

            // afterApply only runs when at least one view received the call.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showCountdown(int counter) {
        ShowCountdownCommand command = new ShowCountdownCommand(counter);
        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (BankCardView view : this.mViews) {
                view.showCountdown(counter);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onVerifySuccess() {
        OnVerifySuccessCommand command = new OnVerifySuccessCommand();
        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (BankCardView view : this.mViews) {
                view.onVerifySuccess();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastCommand command = new ShowToastCommand(message);
        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (BankCardView view : this.mViews) {
                view.showToast(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    public class ResetObtainButtonCommand extends ViewCommand<BankCardView> {
        ResetObtainButtonCommand() {
            super("resetObtainButton", AddToEndStrategy.class);
        }

        @Override
        public void apply(BankCardView view) {
            view.resetObtainButton();
        }
    }

    public class ShowCountdownCommand extends ViewCommand<BankCardView> {
        /**
         * The value is kept on the command so a replay passes the same counter the original call
         * had.
         */
        public final int counter;

        ShowCountdownCommand(int counter) {
            super("showCountdown", AddToEndStrategy.class);
            this.counter = counter;
        }

        @Override
        public void apply(BankCardView view) {
            view.showCountdown(this.counter);
        }
    }

    public class OnVerifySuccessCommand extends ViewCommand<BankCardView> {
        OnVerifySuccessCommand() {
            super("onVerifySuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(BankCardView view) {
            view.onVerifySuccess();
        }
    }

    public class ShowToastCommand extends ViewCommand<BankCardView> {
        /**
         * The message is kept so a view attached later shows the same text.
         */
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BankCardView view) {
            view.showToast(this.message);
        }
    }
}
