/*
 * Sends TokenHoldView calls (holdings, refresh failures, dialogs and toasts) to the attached views
 * and records each call in mViewCommands. restoreState is overridden with an empty body. The six
 * command classes each hold one call's arguments and replay that call in apply. All of them use
 * AddToEndStrategy, and the tags showToast and showDialog are each shared by two classes.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each method hands a new command to mViewCommands.beforeApply, calls the same method on every view
 * in mViews, then passes the command to mViewCommands.afterApply.
 */
public class TokenHoldViewState extends MvpViewState<TokenHoldView> implements TokenHoldView {

    /**
     * The empty body replaces the inherited restoreState, so no stored command is applied to a
     * view at this step.
     */
    @Override
    protected void restoreState(TokenHoldView view, Set<com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView>> commands) {
    }

    /**
     * The tokens list goes to each view as it is and is also kept in the command.
     */
    @Override
    public void showTokenHold(List<TokenHoldResp.DataBean> tokens) {
        TokenHoldCommand command = new TokenHoldViewState.TokenHoldCommand(tokens);
        // mViewCommands.beforeApply runs before the null and empty check on mViews, so it gets the
        // command even with no view; mViewCommands.afterApply runs only after every view in mViews
        // was called.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showTokenHold(tokens);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Recorded through FailedRefreshTokenCommand; the message reaches each view unchanged.
     */
    @Override
    public void showRefreshFailed(String message) {
        FailedRefreshTokenCommand command = new TokenHoldViewState.FailedRefreshTokenCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showRefreshFailed(message);
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * Takes an int resource ID rather than text; showMessageDialog is the text form of the same
     * dialog call.
     */
    @Override
    public void showDialog(int dialogResId) {
        ShowDialogResIdCommand command = new TokenHoldViewState.ShowDialogResIdCommand(dialogResId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showDialog(dialogResId);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Text form of the dialog call; its command keeps the text for replay.
     */
    @Override
    public void showMessageDialog(String dialogMessage) {
        ShowDialogMessageCommand command = new TokenHoldViewState.ShowDialogMessageCommand(dialogMessage);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showMessageDialog(dialogMessage);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Text toast. showToastRes sends a resource ID instead, and both commands use the tag
     * showToast.
     */
    @Override
    public void showToast(String toastMessage) {
        ShowToastMessageCommand command = new TokenHoldViewState.ShowToastMessageCommand(toastMessage);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showToast(toastMessage);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Resource-ID toast, with the same flow as showToast but an int argument.
     */
    @Override
    public void showToastRes(int toastResId) {
        ShowToastResIdCommand command = new TokenHoldViewState.ShowToastResIdCommand(toastResId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                TokenHoldView view = (TokenHoldView) iterator.next();
                view.showToastRes(toastResId);
            }

            mViewCommands.afterApply(command);
        }
    }


    /**
     * Shares the tag showToast with ShowToastMessageCommand; apply calls showToastRes, not
     * showToast.
     */
    public class ShowToastResIdCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        public final int toastResId;

        ShowToastResIdCommand(int toastResId) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.toastResId = toastResId;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showToastRes(toastResId);
        }
    }

    /**
     * Keeps the toast text as given and replays it through showToast.
     */
    public class ShowToastMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        public final String toastMessage;

        ShowToastMessageCommand(String toastMessage) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.toastMessage = toastMessage;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showToast(toastMessage);
        }
    }

    /**
     * Shares the tag "showDialog" with ShowDialogResIdCommand; apply calls showMessageDialog, not
     * showDialog.
     */
    public class ShowDialogMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        public final String dialogMessage;

        ShowDialogMessageCommand(String dialogMessage) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogMessage = dialogMessage;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showMessageDialog(dialogMessage);
        }
    }

    /**
     * Keeps the int ID and replays it through showDialog, under the same tag that
     * ShowDialogMessageCommand uses.
     */
    public class ShowDialogResIdCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        public final int dialogResId;

        ShowDialogResIdCommand(int dialogResId) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.dialogResId = dialogResId;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showDialog(dialogResId);
        }
    }

    /**
     * The tag failedRefreshToken differs from the method name showRefreshFailed that apply replays.
     */
    public class FailedRefreshTokenCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        public final String message;

        FailedRefreshTokenCommand(String message) {
            super("failedRefreshToken", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showRefreshFailed(message);
        }
    }

    /**
     * Tagged tokenHold with AddToEndStrategy; apply hands the stored list to showTokenHold.
     */
    public class TokenHoldCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TokenHoldView> {
        /**
         * The list is kept by reference without copying, so later edits to it are seen by apply.
         */
        public final List<TokenHoldResp.DataBean> tokens;

        TokenHoldCommand(List<TokenHoldResp.DataBean> tokens) {
            super("tokenHold", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.tokens = tokens;
        }

        @Override
        public void apply(TokenHoldView view) {
            view.showTokenHold(tokens);
        }
    }


}
