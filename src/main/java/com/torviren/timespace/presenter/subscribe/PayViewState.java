/*
 * Records and forwards the two payment results for PayView. Each call becomes an AddToEndStrategy
 * command appended via beforeApply, then goes to every attached view, so a view that attaches
 * after the payment finishes still receives the outcome on replay.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.model.bean.resp.PayResp;

public class PayViewState extends MvpViewState<PayView> implements PayView {

    /**
     * Keeps the whole response so a replay passes the same object to paySuccess.
     */
    public class PaySuccessCommand extends ViewCommand<PayView> {
        public final PayResp resp;

        PaySuccessCommand(PayResp resp) {
            super("paySuccess", AddToEndStrategy.class);
            this.resp = resp;
        }

        @Override
        public void apply(PayView mvpView) {
            mvpView.paySuccess(resp);
        }
    }

    /**
     * A failure is appended, not swapped in, so repeated attempts replay every outcome in order.
     */
    public class PayFailedCommand extends ViewCommand<PayView> {
        public final String message;

        PayFailedCommand(String message) {
            super("payFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PayView mvpView) {
            mvpView.payFailed(message);
        }
    }


    @Override
    public void paySuccess(PayResp resp) {
        PayViewState.PaySuccessCommand command = new PayViewState.PaySuccessCommand(resp);
        mViewCommands.beforeApply(command);

        // The result is queued before this check, so a payment that completes while no view is
        // attached is not lost.
        if (mViews == null || mViews.isEmpty()) return;
        for (PayView v : mViews) {
            v.paySuccess(resp);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void payFailed(String msg) {
        PayViewState.PayFailedCommand command = new PayViewState.PayFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (PayView v : mViews) {
            v.payFailed(msg);
        }
        mViewCommands.afterApply(command);
    }
}
