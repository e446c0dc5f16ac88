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
     * Same steps as the other view states. The command always goes to a_4.a, and the views in b
     * plus a_4.b are reached only when b is non-empty.
     */
    @Override
    public void showWithdrawError(String msg) {
        WithdrawViewState.WithdrawErrorCommand command = new WithdrawViewState.WithdrawErrorCommand(msg);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (WithdrawView viewCommand : b) {
                viewCommand.showWithdrawError(msg);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showWithdrawSuccess() {
        WithdrawViewState.WithdrawSuccessCommand command = new WithdrawViewState.WithdrawSuccessCommand();
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (WithdrawView viewCommand : b) {
                viewCommand.showWithdrawSuccess();
            }
            a_4.b(command);
        }
    }

    @Override
    public void showConfig(WithdrawConfigResp.DataBean config) {
        WithdrawViewState.ConfigCommand command = new WithdrawViewState.ConfigCommand(config);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (WithdrawView viewCommand : b) {
                viewCommand.showConfig(config);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showParamError(String msg) {
        WithdrawViewState.ParamErrorCommand command = new WithdrawViewState.ParamErrorCommand(msg);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (WithdrawView viewCommand : b) {
                viewCommand.showParamError(msg);
            }
            a_4.b(command);
        }
    }

    /**
     * Each of the four commands passes its own string to ViewCommand.
     */
    public class ParamErrorCommand extends ViewCommand<WithdrawView> {

        public final String message;

        ParamErrorCommand(String message) {
            super("paramterFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(WithdrawView mBaseView) {
            mBaseView.showParamError(message);
        }
    }

    /**
     * Holds the config object passed to showConfig, so a() repeats the call with that same object.
     */
    public class ConfigCommand extends ViewCommand<WithdrawView> {

        public final WithdrawConfigResp.DataBean config;

        ConfigCommand(WithdrawConfigResp.DataBean config) {
            super("updateParamter", com.arellomobile.mvp.a.a.a.class);
            this.config = config;
        }

        @Override
        public void a(WithdrawView mBaseView) {
            mBaseView.showConfig(config);
        }
    }

    /**
     * No payload. a() only repeats showWithdrawSuccess.
     */
    public class WithdrawSuccessCommand extends ViewCommand<WithdrawView> {

        WithdrawSuccessCommand() {
            super("withdrawSuccess", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(WithdrawView mBaseView) {
            mBaseView.showWithdrawSuccess();
        }
    }

    public class WithdrawErrorCommand extends ViewCommand<WithdrawView> {

        public final String message;

        WithdrawErrorCommand(String message) {
            super("withdrawFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(WithdrawView mBaseView) {
            mBaseView.showWithdrawError(message);
        }
    }
}
