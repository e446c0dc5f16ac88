/*
 * Queues each PayPasswordVerifyView callback as a command in mViewCommands and forwards it to
 * every attached view in mViews. beforeApply runs first, so a call made with no attached view
 * stays queued and returns before afterApply. AddToEndStrategy keeps the commands in call order
 * for views that attach later.
 */
package com.torviren.timespace.presenter.paypassword;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayPasswordVerifyViewState extends MvpViewState<PayPasswordVerifyView> implements PayPasswordVerifyView {
    @Override
    public void onPayPwdSuccess(String data) {
        PayPwdSuccessCommand command = new PayPwdSuccessCommand(data);

        // Queuing ahead of the empty check is what lets a result that arrives while no view is
        // attached still be replayed later.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordVerifyView viewState : mViews) {
            viewState.onPayPwdSuccess(data);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onPayPwdFalse(String message) {
        PayPwdFalseCommand command = new PayPwdFalseCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordVerifyView viewState : mViews) {
            viewState.onPayPwdFalse(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Replays onPayPwdSuccess with the stored data under the tag "payPwdSuccess".
     */
    public class PayPwdSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordVerifyView> {

        /**
         * The success data passed to onPayPwdSuccess.
         */
        public final String data;

        PayPwdSuccessCommand(String data) {
            super("payPwdSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.data = data;
        }

        @Override
        public void apply(PayPasswordVerifyView mvpView) {
            mvpView.onPayPwdSuccess(data);
        }
    }

    /**
     * Replays onPayPwdFalse with the stored message under the tag "payPwdFalse".
     */
    public class PayPwdFalseCommand extends com.arellomobile.mvp.viewstate.ViewCommand<PayPasswordVerifyView> {

        public final String message;

        PayPwdFalseCommand(String message) {
            super("payPwdFalse", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(PayPasswordVerifyView mvpView) {
            mvpView.onPayPwdFalse(message);
        }
    }
}
