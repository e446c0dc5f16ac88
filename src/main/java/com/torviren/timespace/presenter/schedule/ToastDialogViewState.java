package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Each MessageView call is wrapped in a command that repeats it with the stored argument. The call
 * is then forwarded to every element of mViews.
 */
public class ToastDialogViewState extends MvpViewState<ToastDialogView> implements ToastDialogView {

    @Override
    public void showDialog(int res) {
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(res);
        // mViewCommands.beforeApply is reached even when mViews is null or empty.
        // mViewCommands.afterApply is reached only after the loop.
        mViewCommands.beforeApply(showDialogIntCommand);
        // With no elements in mViews, no view method runs and mViewCommands.afterApply is skipped.
        if (mViews == null || mViews.isEmpty())
            return;
        for (ToastDialogView viewInterface : mViews) {
            viewInterface.showDialog(res);
        }
        mViewCommands.afterApply(showDialogIntCommand);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand showDialogStringCommand = new ShowDialogStringCommand(message);
        // Same order as showDialog: mViewCommands.beforeApply first, then every element of mViews,
        // then mViewCommands.afterApply.
        mViewCommands.beforeApply(showDialogStringCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (ToastDialogView viewInterface : mViews) {
            viewInterface.showMessageDialog(message);
        }
        mViewCommands.afterApply(showDialogStringCommand);
    }

    @Override
    public void showToast(String message) {
        ShowToastStringCommand showToastStringCommand = new ShowToastStringCommand(message);
        mViewCommands.beforeApply(showToastStringCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (ToastDialogView viewInterface : mViews) {
            viewInterface.showToast(message);
        }
        mViewCommands.afterApply(showToastStringCommand);
    }

    @Override
    public void showToastRes(int res) {
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(res);
        mViewCommands.beforeApply(showToastIntCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (ToastDialogView viewInterface : mViews) {
            viewInterface.showToastRes(res);
        }
        mViewCommands.afterApply(showToastIntCommand);
    }
    /**
     * The int and String toast commands share the tag "showToast", but apply calls showToastRes and
     * showToast respectively.
     */
    public class ShowToastIntCommand extends ViewCommand<ToastDialogView> {

        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ToastDialogView mvpView) {
            mvpView.showToastRes(value);
        }
    }


    public class ShowToastStringCommand extends ViewCommand<ToastDialogView> {

        public final String value;

        ShowToastStringCommand(String value) {
            super("showToast", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ToastDialogView mvpView) {
            mvpView.showToast(value);
        }
    }

    /**
     * It repeats showMessageDialog, yet it is tagged "showDialog" like the int dialog command.
     */
    public class ShowDialogStringCommand extends ViewCommand<ToastDialogView> {

        public final String value;

        ShowDialogStringCommand(String value) {
            super("showDialog", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ToastDialogView mvpView) {
            mvpView.showMessageDialog(value);
        }
    }

    /**
     * It stores the int argument in a final field and passes it back unchanged to showDialog.
     */
    public class ShowDialogIntCommand extends ViewCommand<ToastDialogView> {

        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ToastDialogView mvpView) {
            mvpView.showDialog(value);
        }
    }
}
