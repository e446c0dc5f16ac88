/*
 * Sits between ApplyInfoPresenter and the attached ApplyInfoView instances, turning each view call
 * into a ViewCommand that is recorded and then forwarded. Each override builds its command and
 * passes it to mViewCommands.beforeApply. It returns if no view is attached; otherwise it calls
 * the same method on every attached view, then afterApply. Every command uses AddToEndStrategy, so
 * each call is appended to the history, and a view that attaches later has the whole sequence
 * replayed in call order through the commands' apply methods. The dialog and toast overrides cover
 * the MessageView part of the interface.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;

public class ApplyInfoViewState extends MvpViewState<ApplyInfoView> implements ApplyInfoView {

    /**
     * Replays a loaded record onto a view; the record reference is held for as long as the command
     * stays in the history.
     */
    public class ApplyInfoSuccessCommand extends ViewCommand<ApplyInfoView> {
        public final ApplyInfoResp.DataBean info;

        ApplyInfoSuccessCommand(ApplyInfoResp.DataBean info) {
            // The tag is only a label under AddToEndStrategy, which appends every command whatever
            // its tag.
            super("orderInfoSuccess", AddToEndStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showApplyInfo(info);
        }
    }

    /**
     * Replays a failure message; it is appended after any earlier success command rather than
     * replacing it, so a replay shows both in order.
     */
    public class ApplyInfoFailedCommand extends ViewCommand<ApplyInfoView> {
        public final String message;

        ApplyInfoFailedCommand(String message) {
            super("orderInfoFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showApplyInfoError(message);
        }
    }


    @Override
    public void showApplyInfo(ApplyInfoResp.DataBean info) {
        ApplyInfoViewState.ApplyInfoSuccessCommand command = new ApplyInfoViewState.ApplyInfoSuccessCommand(info);
        // Recording comes before the attached-views check, so a result that arrives while no view
        // is attached is still kept and replayed when one attaches.
        mViewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped and the result reaches a view only later,
        // through the recorded command.
        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showApplyInfo(info);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showApplyInfoError(String msg) {

        ApplyInfoFailedCommand command = new ApplyInfoFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showApplyInfoError(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDialog(int msgId) {
        ApplyInfoViewState.ShowDialogCommand command = new ApplyInfoViewState.ShowDialogCommand(msgId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showDialog(msgId);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String msg) {
        ApplyInfoViewState.ShowDialogMessageCommand command = new ApplyInfoViewState.ShowDialogMessageCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showMessageDialog(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String msg) {
        ApplyInfoViewState.ShowToastMessageCommand command = new ApplyInfoViewState.ShowToastMessageCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showToast(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int msgId) {
        ApplyInfoViewState.ShowToastCommand command = new ApplyInfoViewState.ShowToastCommand(msgId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyInfoView v : mViews) {
            v.showToastRes(msgId);
        }
        mViewCommands.afterApply(command);

    }

    /**
     * Dialog commands for a resource id and for a text message share the tag "showDialog"; under
     * AddToEndStrategy both stay in the history as separate entries.
     */
    public class ShowDialogCommand extends ViewCommand<ApplyInfoView> {
        public final int msgId;

        ShowDialogCommand(int msgId) {
            super("showDialog", AddToEndStrategy.class);
            this.msgId = msgId;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showDialog(msgId);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<ApplyInfoView> {
        public final String msg;

        ShowDialogMessageCommand(String msg) {
            super("showDialog", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showMessageDialog(msg);
        }
    }

    /**
     * Text toast and resource toast commands also share a tag, "showToast", and are likewise kept
     * as separate entries.
     */
    public class ShowToastMessageCommand extends ViewCommand<ApplyInfoView> {
        public final String msg;

        ShowToastMessageCommand(String msg) {
            super("showToast", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showToast(msg);
        }
    }

    public class ShowToastCommand extends ViewCommand<ApplyInfoView> {
        public final int msgId;

        ShowToastCommand(int msgId) {
            super("showToast", AddToEndStrategy.class);
            this.msgId = msgId;
        }

        @Override
        public void apply(ApplyInfoView mvpView) {
            mvpView.showToastRes(msgId);
        }
    }

}
