/*
 * Wraps every StockIssueInfoView call in a ViewCommand, records it, then forwards it to the
 * attached views, so the presenter can call the view at any time. All commands use
 * AddToEndStrategy: each call is appended to the command history, and a view that attaches has
 * every recorded call replayed in order through the command's apply. Each override runs
 * beforeApply first, returns early when no view is attached, loops over mViews, and ends with
 * afterApply. The dialog and toast overrides serve the MessageView part of the interface with the
 * same pattern.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.model.bean.resp.StockIssueInfoResp;

public class StockIssueInfoViewState extends MvpViewState<StockIssueInfoView> implements StockIssueInfoView {

    /**
     * Holds the loaded record by reference; replay hands the same object to showStarInfo.
     */
    public class StockIssueInfoSuccessCommand extends ViewCommand<StockIssueInfoView> {
        public final StockIssueInfoResp.DataBean info;

        StockIssueInfoSuccessCommand(StockIssueInfoResp.DataBean info) {
            // Under AddToEndStrategy the tag does not merge commands, so several loads leave
            // several success entries.
            super("stockIssueInfoSuccess", AddToEndStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showStarInfo(info);
        }
    }

    /**
     * A failure entry is appended after any earlier success entry rather than removing it, so a
     * replay shows both in call order.
     */
    public class StockIssueInfoFailedCommand extends ViewCommand<StockIssueInfoView> {
        public final String message;

        StockIssueInfoFailedCommand(String message) {
            super("stockIssueInfoFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showStockIssueInfoError(message);
        }
    }


    @Override
    public void showStarInfo(StockIssueInfoResp.DataBean info) {
        StockIssueInfoSuccessCommand command = new StockIssueInfoSuccessCommand(info);
        // Recording before the view check keeps a record that arrives while no view is attached,
        // ready for replay.
        mViewCommands.beforeApply(command);

        // Returning here skips afterApply, which otherwise runs once the command has reached the
        // views.
        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showStarInfo(info);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showStockIssueInfoError(String msg) {

        StockIssueInfoViewState.StockIssueInfoFailedCommand command = new StockIssueInfoViewState.StockIssueInfoFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showStockIssueInfoError(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDialog(int msgId) {
        ShowDialogCommand command = new ShowDialogCommand(msgId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showDialog(msgId);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String msg) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showMessageDialog(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String msg) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showToast(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int msgId) {
        // Toasts are recorded too, so a view attaching later shows every earlier toast again on
        // replay.
        ShowToastCommand command = new ShowToastCommand(msgId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (StockIssueInfoView v : mViews) {
            v.showToastRes(msgId);
        }
        mViewCommands.afterApply(command);

    }

    /**
     * Resource-id and text dialog commands share the tag "showDialog"; AddToEndStrategy appends
     * each one, so both kinds stay in the history.
     */
    public class ShowDialogCommand extends ViewCommand<StockIssueInfoView> {
        public final int msgId;

        ShowDialogCommand(int msgId) {
            super("showDialog", AddToEndStrategy.class);
            this.msgId = msgId;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showDialog(msgId);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<StockIssueInfoView> {
        public final String msg;

        ShowDialogMessageCommand(String msg) {
            super("showDialog", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showMessageDialog(msg);
        }
    }

    /**
     * Text and resource toast commands share "showToast" in the same way and are kept as separate
     * entries.
     */
    public class ShowToastMessageCommand extends ViewCommand<StockIssueInfoView> {
        public final String msg;

        ShowToastMessageCommand(String msg) {
            super("showToast", AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showToast(msg);
        }
    }

    public class ShowToastCommand extends ViewCommand<StockIssueInfoView> {
        public final int msgId;

        ShowToastCommand(int msgId) {
            super("showToast", AddToEndStrategy.class);
            this.msgId = msgId;
        }

        @Override
        public void apply(StockIssueInfoView mvpView) {
            mvpView.showToastRes(msgId);
        }
    }

}
