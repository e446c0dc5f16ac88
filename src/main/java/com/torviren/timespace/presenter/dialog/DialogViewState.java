/*
 * Sits between a presenter and its attached dialog views, turning each of the four message calls
 * into a command object that is queued and then forwarded. Each public method builds its command,
 * records it with mViewCommands.beforeApply, calls the same method on every attached view, then
 * calls afterApply. Because every command uses AddToEndStrategy, the queue keeps each call in
 * order and replays them to a view that attaches later, such as after a screen is recreated.
 */
package com.torviren.timespace.presenter.dialog;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * @Description : 弹窗的状态
 */
public class DialogViewState extends MvpViewState<DialogView> implements DialogView {


    @Override
    public void showDialog(int msgResId) {
        ShowDialogCommand command = new ShowDialogCommand(msgResId);
        // Recording happens before the view check, so a call made while no view is attached is
        // still queued and shown once a view attaches.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showDialog(msgResId);
            }
            // afterApply runs only when at least one view received the call.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        ShowDialogTextCommand command = new ShowDialogTextCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showMessageDialog(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String msg) {
        ShowToastTextCommand command = new ShowToastTextCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showToast(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToastRes(int msgResId) {
        ShowToastCommand command = new ShowToastCommand(msgResId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showToastRes(msgResId);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays showDialog(int) with the stored resource id; the other inner classes differ only in
     * tag, stored value and the view method they call.
     */
    public class ShowDialogCommand extends ViewCommand<DialogView> {

        public final int dialogId;

        ShowDialogCommand(int dialogId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogId = dialogId;
        }

        @Override
        public void apply(DialogView view) {
            view.showDialog(dialogId);
        }
    }

    /**
     * Shares the tag "showDialog" with ShowDialogCommand, but AddToEndStrategy does not remove
     * earlier commands by tag, so both kinds stay queued.
     */
    public class ShowDialogTextCommand extends ViewCommand<DialogView> {

        public final String message;

        ShowDialogTextCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DialogView view) {
            view.showMessageDialog(message);
        }
    }

    public class ShowToastTextCommand extends ViewCommand<DialogView> {

        public final String message;

        ShowToastTextCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DialogView view) {
            view.showToast(message);
        }
    }

    /**
     * Replays showToastRes, not showToast, with the stored resource id.
     */
    public class ShowToastCommand extends ViewCommand<DialogView> {

        public final int resId;

        ShowToastCommand(int resId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(DialogView view) {
            view.showToastRes(resId);
        }
    }
}
