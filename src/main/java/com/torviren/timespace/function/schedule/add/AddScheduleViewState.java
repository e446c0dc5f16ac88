/*
 * Stands between AddSchedulePresenter and its attached views in the Moxy library: each
 * AddScheduleView call, including the dialog and toast calls inherited from MessageView, is
 * wrapped in a command object so mViewCommands can keep it and later replay it through the
 * command's apply method. The command classes at the bottom mirror the view methods one to one,
 * each carrying the call's arguments and a tag. Because every command uses AddToEndStrategy,
 * repeated calls are kept in order rather than replacing each other.
 */
package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;

import java.util.List;

/**
 * Every method follows the same order. It builds a command holding the arguments, passes it to
 * mViewCommands.beforeApply, forwards the call to each view in mViews, and finally passes the
 * command to mViewCommands.afterApply.
 */
public class AddScheduleViewState extends MvpViewState<AddScheduleView> implements AddScheduleView {

    @Override
    public void showError(String msg) {
        // Built before any view is touched, so the same object goes to both beforeApply and
        // afterApply.
        AddScheduleViewState.ShowErrorCommand command = new AddScheduleViewState.ShowErrorCommand(msg);
        mViewCommands.beforeApply(command);
        // When mViews is null or empty, no view is called and mViewCommands.afterApply is skipped,
        // leaving only the mViewCommands.beforeApply step for that command.
        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showError(msg);
            }

            // mViewCommands.afterApply runs only after every attached view has received the call.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onSuccess() {
        // Carries no arguments; replaying it calls onSuccess again on the view.
        AddScheduleViewState.ShowSuccessCommand command = new AddScheduleViewState.ShowSuccessCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.onSuccess();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmpty() {
        // Also argument-free; the presenter sends it when a successful celebrity response reports
        // empty.
        AddScheduleViewState.ShowEmptyCommand command = new AddScheduleViewState.ShowEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showEmpty();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showCelebrities(List<AgentCelebrityListResp.DataBean.RowsBean> list) {
        // The command keeps the caller's list reference rather than a copy, so changes made to
        // that list after this call appear when the command is replayed.
        AddScheduleViewState.ShowCelebritiesCommand command = new AddScheduleViewState.ShowCelebritiesCommand(list);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showCelebrities(list);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * showDialog and the three methods after it implement MessageView rather than
     * AddScheduleView's own calls, with the same command flow.
     */
    @Override
    public void showDialog(int dialogResId) {
        // The int is stored as given in ShowDialogResCommand and passed unchanged to each view's
        // showDialog.
        AddScheduleViewState.ShowDialogResCommand command = new AddScheduleViewState.ShowDialogResCommand(dialogResId);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showDialog(dialogResId);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessageDialog(String dialogMessage) {
        // Uses the same "showDialog" tag as ShowDialogResCommand although it carries a message
        // string instead of an int.
        AddScheduleViewState.ShowDialogCommand command = new AddScheduleViewState.ShowDialogCommand(dialogMessage);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showMessageDialog(dialogMessage);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToast(String toastMessage) {
        // Shares the "showToast" tag with ShowToastResCommand; the two differ only in passing text
        // or an int.
        AddScheduleViewState.ShowToastCommand command = new AddScheduleViewState.ShowToastCommand(toastMessage);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showToast(toastMessage);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showToastRes(int toastResId) {
        // Like showDialog, the int goes unchanged into the command so a replay passes the same
        // value.
        AddScheduleViewState.ShowToastResCommand command = new AddScheduleViewState.ShowToastResCommand(toastResId);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (AddScheduleView view : mViews) {
                view.showToastRes(toastResId);
            }

            mViewCommands.afterApply(command);
        }
    }


    /**
     * Each command stores its arguments, and its apply(view) repeats the original call on the
     * given view. All commands use com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy as
     * their second constructor argument.
     */
    public class ShowErrorCommand extends ViewCommand<AddScheduleView> {
        /**
         * Holds the message exactly as passed, null included, for replay.
         */
        public final String errorMessage;

        ShowErrorCommand(String errorMessage) {
            // Each command passes a tag string and a strategy class to ViewCommand; the tags do
            // not always match method names, as with "failed" for showError.
            super("failed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.errorMessage = errorMessage;
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.showError(this.errorMessage);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<AddScheduleView> {

        /**
         * Package-private, and as an inner class it needs an enclosing AddScheduleViewState
         * instance to be created.
         */
        ShowSuccessCommand() {
            super("success", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.onSuccess();
        }
    }

    public class ShowEmptyCommand extends ViewCommand<AddScheduleView> {

        ShowEmptyCommand() {
            super("celebrityEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowCelebritiesCommand extends ViewCommand<AddScheduleView> {
        /**
         * Same reference handed to showCelebrities, so apply passes the original list back to each
         * view.
         */
        public final List<AgentCelebrityListResp.DataBean.RowsBean> celebrities;

        ShowCelebritiesCommand(List<AgentCelebrityListResp.DataBean.RowsBean> celebrities) {
            super("celebrityList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.celebrities = celebrities;
        }

        /**
         * apply calls the view directly rather than the view state, so replaying a command does
         * not create a new command.
         */
        public void apply(AddScheduleView mvpView) {
            mvpView.showCelebrities(this.celebrities);
        }
    }

    public class ShowDialogResCommand extends ViewCommand<AddScheduleView> {
        public final int dialogResId;

        ShowDialogResCommand(int dialogResId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogResId = dialogResId;
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.showDialog(this.dialogResId);
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddScheduleView> {
        public final String dialogMessage;

        ShowDialogCommand(String dialogMessage) {
            // Its apply calls showMessageDialog, not showDialog, even though the tag reads
            // "showDialog".
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogMessage = dialogMessage;
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.showMessageDialog(this.dialogMessage);
        }
    }

    public class ShowToastCommand extends ViewCommand<AddScheduleView> {
        public final String toastMessage;

        ShowToastCommand(String toastMessage) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.toastMessage = toastMessage;
        }

        public void apply(AddScheduleView mvpView) {
            mvpView.showToast(this.toastMessage);
        }
    }

    public class ShowToastResCommand extends ViewCommand<AddScheduleView> {
        public final int toastResId;

        ShowToastResCommand(int toastResId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.toastResId = toastResId;
        }

        public void apply(AddScheduleView mvpView) {
            // Replays through showToastRes, matching the int overload rather than showToast.
            mvpView.showToastRes(this.toastResId);
        }
    }

}
