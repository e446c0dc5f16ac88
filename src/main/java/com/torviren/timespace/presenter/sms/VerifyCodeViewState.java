/*
 * Moxy view state for VerifyCodeView covering seven view methods: three declared in VerifyCodeView
 * and four inherited dialog and toast methods. Each command class stores the call's arguments and
 * replays them through apply. Under AddToEndStrategy every command is appended to the queue, so a
 * view that attaches later receives the whole sequence again in order.
 */
package com.torviren.timespace.presenter.sms;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Every method follows the same steps: build a command, pass it to mViewCommands.beforeApply, then
 * call each attached view and pass the command to mViewCommands.afterApply.
 */
public class VerifyCodeViewState extends MvpViewState<VerifyCodeView> implements VerifyCodeView {
    @Override
    public void onObtainSmsCodeSuccess(String message) {
        ObtainSmsCodeSuccessCommand command = new ObtainSmsCodeSuccessCommand(message);

        // mViewCommands.beforeApply is called even when no view is attached;
        // mViewCommands.afterApply is called only when one is.
        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.onObtainSmsCodeSuccess(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onObtainSmsCodeFailed(String message) {
        // A null message, as sent when the countdown runs out, is stored and replayed as null.
        ObtainSmsCodeFailedCommand command = new ObtainSmsCodeFailedCommand(message);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.onObtainSmsCodeFailed(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void updateRetryButton(Integer integer) {
        // Called for every countdown value, so each tick queues its own command; a view attaching
        // late is replayed all of them and ends on the latest value.
        UpdateRetryButtonCommand command = new UpdateRetryButtonCommand(integer);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.updateRetryButton(integer);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showDialog(int dialogResId) {
        // The resource id is stored unchanged for replay through ShowDialogCommand.
        ShowDialogCommand command = new ShowDialogCommand(dialogResId);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.showDialog(dialogResId);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // Text dialogs go through ShowDialogMessageCommand, while resource-id dialogs use
        // ShowDialogCommand; both carry the showDialog tag.
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.showMessageDialog(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String message) {

        // Text toasts are wrapped in ShowToastMessageCommand.
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.showToast(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToastRes(int toastResId) {
        // The resource-id toast is wrapped in ShowToastCommand, not ShowToastMessageCommand, even
        // though the method name says Res.
        ShowToastCommand command = new ShowToastCommand(toastResId);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (VerifyCodeView view : this.mViews) {
                view.showToastRes(toastResId);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a failure whose message may be null when it comes from the finished countdown.
     */
    public class ObtainSmsCodeFailedCommand extends ViewCommand<VerifyCodeView> {
        public final String message;

        ObtainSmsCodeFailedCommand(String message) {
            super("obtainSmsCodeFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.onObtainSmsCodeFailed(this.message);
        }
    }

    /**
     * Replays the success message exactly as the presenter passed it.
     */
    public class ObtainSmsCodeSuccessCommand extends ViewCommand<VerifyCodeView> {
        public final String message;

        ObtainSmsCodeSuccessCommand(String message) {
            super("obtainSmsCodeSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.onObtainSmsCodeSuccess(this.message);
        }
    }

    public class ShowToastCommand extends ViewCommand<VerifyCodeView> {
        public final int toastResId;

        ShowToastCommand(int toastResId) {
            // Shares the showToast tag with ShowToastMessageCommand; AddToEndStrategy appends
            // without checking tags, so both kinds stay queued.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.toastResId = toastResId;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.showToastRes(this.toastResId);
        }
    }

    public class ShowToastMessageCommand extends ViewCommand<VerifyCodeView> {
        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.showToast(this.message);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<VerifyCodeView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            // Shares the showDialog tag with ShowDialogCommand; both kinds stay queued under
            // AddToEndStrategy.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.showMessageDialog(this.message);
        }
    }

    public class ShowDialogCommand extends ViewCommand<VerifyCodeView> {
        public final int dialogResId;

        ShowDialogCommand(int dialogResId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogResId = dialogResId;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.showDialog(this.dialogResId);
        }
    }

    /**
     * Keeps one countdown value as the same Integer the view method receives, passed through
     * unchanged, including null.
     */
    public class UpdateRetryButtonCommand extends ViewCommand<VerifyCodeView> {
        public final Integer seconds;

        UpdateRetryButtonCommand(Integer seconds) {
            super("updateRetryButton", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.seconds = seconds;
        }

        @Override
        public void apply(VerifyCodeView view) {
            view.updateRetryButton(this.seconds);
        }
    }
}
