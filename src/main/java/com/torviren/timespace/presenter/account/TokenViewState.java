/*
 * Implements TokenView for Moxy by turning each call into a command that is queued in
 * mViewCommands and then forwarded to every attached view. Two methods carry token results. The
 * other four, showDialog, showMessageDialog, showToast and showToastRes, cover the dialog and
 * toast methods that TokenView inherits. Every command uses AddToEndStrategy, so each call adds
 * one more entry to the queue that views attached later replay in order.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;

import java.util.List;

/**
 * Every method follows one order: command to mViewCommands.beforeApply, early return when mViews is
 * null or empty, call each view in mViews, then the same command to mViewCommands.afterApply.
 */
public class TokenViewState extends MvpViewState<TokenView> implements TokenView{

    /**
     * Called with the full stored list by loadTokens or by an empty keyword, and with a new
     * filtered list otherwise. Each call queues one more TokenAllSuccessCommand, so a view that
     * attaches later replays every list in order and ends on the latest one.
     */
    @Override
    public void showTokens(List<TokenSimpleResp.DataBean> tokens) {
        TokenAllSuccessCommand command = new TokenAllSuccessCommand(tokens);
        mViewCommands.beforeApply(command);
        // With no views the command has already gone to mViewCommands.beforeApply, but
        // mViewCommands.afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showTokens(tokens);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Receives the message of a failed token response or of a ResponseThrowable from
     * TokenPresenter.
     */
    @Override
    public void showError(String message) {
        TokenAllFailedCommand command = new TokenAllFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showError(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The resource id is stored as given and handed to each view unchanged.
     */
    @Override
    public void showDialog(int dialogResId) {
        ShowDialogCommand command = new ShowDialogCommand(dialogResId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showDialog(dialogResId);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Queued under the tag showDialog, the same tag that ShowDialogCommand uses.
     */
    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Shares the tag showToast with showToastRes, although the two commands replay different
     * methods.
     */
    @Override
    public void showToast(String text) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(text);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showToast(text);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastResIdCommand command = new ShowToastResIdCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (TokenView view : mViews) {
            view.showToastRes(resId);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Its tag showToast matches ShowToastMessageCommand, and its int field keeps the resource id
     * for replay.
     */
    public class ShowToastResIdCommand extends ViewCommand<TokenView> {
        public final int resId;

        ShowToastResIdCommand(int resId) {
            super("showToast", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showToastRes(resId);
        }
    }

    /**
     * The text is stored as given, so a null text is replayed as null.
     */
    public class ShowToastMessageCommand extends ViewCommand<TokenView> {
        public final String text;

        ShowToastMessageCommand(String text) {
            super("showToast", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showToast(text);
        }
    }

    /**
     * Replays showMessageDialog, not showDialog, even though its tag is showDialog.
     */
    public class ShowDialogMessageCommand extends ViewCommand<TokenView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showMessageDialog(message);
        }
    }

    /**
     * Its int field holds the dialog resource id that replay passes to showDialog.
     */
    public class ShowDialogCommand extends ViewCommand<TokenView> {
        public final int dialogResId;

        ShowDialogCommand(int dialogResId) {
            super("showDialog", AddToEndStrategy.class);
            this.dialogResId = dialogResId;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showDialog(dialogResId);
        }
    }

    /**
     * Holds the error message so that a reattached view shows the same failure text.
     */
    public class TokenAllFailedCommand extends ViewCommand<TokenView> {
        public final String message;

        TokenAllFailedCommand(String message) {
            super("tokenAllFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showError(message);
        }
    }

    /**
     * showTokens creates this command for both the full list and a filtered list.
     */
    public class TokenAllSuccessCommand extends ViewCommand<TokenView> {
        /**
         * Holds the list reference passed in, so a later change to that list is seen when apply
         * runs.
         */
        public final List<TokenSimpleResp.DataBean> tokens;

        TokenAllSuccessCommand(List<TokenSimpleResp.DataBean> tokens) {
            super("tokenAllSuccess", AddToEndStrategy.class);
            this.tokens = tokens;
        }

        @Override
        public void apply(TokenView mViewInterface) {
            mViewInterface.showTokens(tokens);
        }
    }
}
