/*
 * Moxy view state for WithdrawView. Each of the four view methods wraps its argument in a
 * ViewCommand, hands that command to mViewCommands and forwards the call to the views in mViews.
 * The commands keep their arguments so apply() can repeat the call on a view attached later. All
 * four use AddToEndStrategy with separate tags, so config, parameter errors, success and
 * withdrawal errors sit side by side in call order.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.WithdrawConfigResp;

/**
 * 提现的ViewState
 *
 */

public class WithdrawViewState extends MvpViewState<WithdrawView> implements WithdrawView {

    /**
     * Same steps as the other view states. The command always goes to mViewCommands.beforeApply,
     * and the views in mViews plus mViewCommands.afterApply are reached only when mViews is
     * non-empty.
     */
    @Override
    public void showWithdrawError(String msg) {
        // msg may be null or empty. It is stored in the command and forwarded unchanged.
        WithdrawViewState.WithdrawErrorCommand command = new WithdrawViewState.WithdrawErrorCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (WithdrawView viewCommand : mViews) {
                viewCommand.showWithdrawError(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showWithdrawSuccess() {
        // The success command has no payload but is still queued, so the success is kept for a
        // later replay.
        WithdrawViewState.WithdrawSuccessCommand command = new WithdrawViewState.WithdrawSuccessCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (WithdrawView viewCommand : mViews) {
                viewCommand.showWithdrawSuccess();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showConfig(WithdrawConfigResp.DataBean config) {
        // The same config object goes to the views and to the command, so a replay passes that
        // exact object.
        WithdrawViewState.ConfigCommand command = new WithdrawViewState.ConfigCommand(config);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (WithdrawView viewCommand : mViews) {
                viewCommand.showConfig(config);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showParamError(String msg) {
        WithdrawViewState.ParamErrorCommand command = new WithdrawViewState.ParamErrorCommand(msg);
        // Parameter errors come from a failed config load, and they are queued under their own
        // tag, apart from withdrawal errors.
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            for (WithdrawView viewCommand : mViews) {
                viewCommand.showParamError(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class ParamErrorCommand extends ViewCommand<WithdrawView> {

        public final String message;

        ParamErrorCommand(String message) {
            // Tag "paramterFailed" with AddToEndStrategy. Each config error adds its own entry.
            super("paramterFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WithdrawView mBaseView) {
            mBaseView.showParamError(message);
        }
    }

    /**
     * Holds the config object passed to showConfig, so apply() repeats the call with that same
     * object.
     */
    public class ConfigCommand extends ViewCommand<WithdrawView> {

        public final WithdrawConfigResp.DataBean config;

        ConfigCommand(WithdrawConfigResp.DataBean config) {
            // Tag "updateParamter". For example, two config loads queue two commands, and a replay
            // ends on the second config.
            super("updateParamter", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.config = config;
        }

        @Override
        public void apply(WithdrawView mBaseView) {
            mBaseView.showConfig(config);
        }
    }

    /**
     * No payload. apply() only repeats showWithdrawSuccess.
     */
    public class WithdrawSuccessCommand extends ViewCommand<WithdrawView> {

        WithdrawSuccessCommand() {
            // Tag "withdrawSuccess" with AddToEndStrategy. Repeated successes each add an entry.
            super("withdrawSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(WithdrawView mBaseView) {
            mBaseView.showWithdrawSuccess();
        }
    }

    public class WithdrawErrorCommand extends ViewCommand<WithdrawView> {

        public final String message;

        WithdrawErrorCommand(String message) {
            // Tag "withdrawFailed" is separate from "paramterFailed", so submit errors and config
            // errors are replayed through their own methods.
            super("withdrawFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WithdrawView mBaseView) {
            mBaseView.showWithdrawError(message);
        }
    }
}
