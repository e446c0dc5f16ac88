/*
 * Records each TokenWithdrawView call as a Moxy ViewCommand and forwards that call to the attached
 * views. Each command stores the call's argument under its own tag. All four use AddToEndStrategy,
 * so the queue keeps them in call order and does not replace earlier entries. A view that attaches
 * later can be brought up to date by running each queued command's apply().
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TokenWithdrawLimitInfoResp;

/**
 * 提现token的viewState实现类
 *
 */

public class TokenWithdrawViewState extends MvpViewState<TokenWithdrawView> implements TokenWithdrawView {

    /**
     * Every method here follows the same steps. A command goes to mViewCommands.beforeApply, and
     * only when mViews is non-null and non-empty do its views get the call and the command go to
     * mViewCommands.afterApply.
     */
    @Override
    public void showWithdrawSuccess() {
        // The success command holds no data, yet it is still queued like the others, so success is
        // kept in the command history.
        TokenWithdrawViewState.WithdrawTokenSuccessCommand command = new TokenWithdrawViewState.WithdrawTokenSuccessCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (TokenWithdrawView viewCommand : mViews) {
                viewCommand.showWithdrawSuccess();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showWithdrawTokenError(String msg) {
        // msg may be null or empty. It is stored and forwarded unchanged.
        TokenWithdrawViewState.WithdrawTokenErrorCommand command = new TokenWithdrawViewState.WithdrawTokenErrorCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (TokenWithdrawView viewCommand : mViews) {
                viewCommand.showWithdrawTokenError(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showLimitInfoError(String msg) {
        TokenWithdrawViewState.LimitInfoErrorCommand command = new TokenWithdrawViewState.LimitInfoErrorCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (TokenWithdrawView viewCommand : mViews) {
                viewCommand.showLimitInfoError(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showLimitInfo(TokenWithdrawLimitInfoResp.DataBean limitInfo) {
        // The command holds the same limitInfo reference that the views receive, so a replay
        // passes the very same object.
        TokenWithdrawViewState.LimitInfoCommand command = new TokenWithdrawViewState.LimitInfoCommand(limitInfo);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (TokenWithdrawView viewCommand : mViews) {
                viewCommand.showLimitInfo(limitInfo);
            }
            mViewCommands.afterApply(command);
        }
    }


    /**
     * Each command stores its argument, so apply() can repeat the call on another
     * TokenWithdrawView.
     */
    public class LimitInfoCommand extends ViewCommand<TokenWithdrawView> {

        public final TokenWithdrawLimitInfoResp.DataBean limitInfo;

        LimitInfoCommand(TokenWithdrawLimitInfoResp.DataBean limitInfo) {
            // Tag "limitInfoResp" with AddToEndStrategy. For example, two limit loads leave two
            // commands, and a replay applies the older one first.
            super("limitInfoResp", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.limitInfo = limitInfo;
        }

        @Override
        public void apply(TokenWithdrawView mBaseView) {
            mBaseView.showLimitInfo(limitInfo);
        }
    }

    public class LimitInfoErrorCommand extends ViewCommand<TokenWithdrawView> {

        public final String message;

        LimitInfoErrorCommand(String message) {
            // Tag "limitInfoFailed" keeps limit errors apart from withdrawal errors in the queue.
            super("limitInfoFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TokenWithdrawView mBaseView) {
            mBaseView.showLimitInfoError(message);
        }
    }

    public class WithdrawTokenErrorCommand extends ViewCommand<TokenWithdrawView> {

        public final String message;

        WithdrawTokenErrorCommand(String message) {
            // Tag "withdrawTokenFailed" is distinct from the success tag, so an error and a
            // success are separate entries.
            super("withdrawTokenFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TokenWithdrawView mBaseView) {
            mBaseView.showWithdrawTokenError(message);
        }
    }

    /**
     * Carries no data. apply() only repeats showWithdrawSuccess.
     */
    public class WithdrawTokenSuccessCommand extends ViewCommand<TokenWithdrawView> {

        WithdrawTokenSuccessCommand() {
            // Tag "withdrawTokenSuccess" with AddToEndStrategy. Repeated successes each add an
            // entry.
            super("withdrawTokenSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(TokenWithdrawView mBaseView) {
            mBaseView.showWithdrawSuccess();
        }
    }
}
