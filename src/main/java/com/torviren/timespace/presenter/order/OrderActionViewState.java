/*
 * Records each OrderActionView callback as a command in the inherited mViewCommands queue and
 * forwards it to every attached view in mViews. Each method builds its command, calls beforeApply,
 * and returns early when no view is attached. Otherwise it calls the same method on each view and
 * finishes with afterApply. All four commands use AddToEndStrategy, which appends them to the
 * queue so that views attaching later are replayed the calls in order.
 */
package com.torviren.timespace.presenter.order;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderActionViewState extends MvpViewState<OrderActionView> implements OrderActionView {
    @Override
    public void onConfirmSuccess(Integer orderId, String token) {
        ConfirmSuccessCommand command = new ConfirmSuccessCommand(orderId, token);

        // beforeApply runs ahead of the empty check, so the call is queued even when no view is
        // attached and can be replayed when one attaches.
        mViewCommands.beforeApply(command);
        // With no attached view the method returns here, so afterApply is skipped for this
        // command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderActionView viewState : mViews) {
            viewState.onConfirmSuccess(orderId, token);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onConfirmFailed(String errMsg) {
        ConfirmFailedCommand command = new ConfirmFailedCommand(errMsg);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderActionView viewState : mViews) {
            viewState.onConfirmFailed(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onCancelSuccess(String orderNo) {
        CancelSuccessCommand command = new CancelSuccessCommand(orderNo);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderActionView viewState : mViews) {
            viewState.onCancelSuccess(orderNo);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onCancelFailed(String errMsg) {
        CancelFailedCommand command = new CancelFailedCommand(errMsg);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderActionView viewState : mViews) {
            viewState.onCancelFailed(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Replays onConfirmSuccess with the captured order id and token; "confirmSuccess" is the
     * command's tag.
     */
    public class ConfirmSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderActionView> {

        public final Integer orderId;
        public final String token;

        ConfirmSuccessCommand(Integer orderId, String token) {
            super("confirmSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.orderId = orderId;
            this.token = token;
        }

        @Override
        public void apply(OrderActionView mvpView) {
            mvpView.onConfirmSuccess(orderId, token);
        }
    }

    /**
     * This and the remaining command classes each keep the arguments of one call in final fields
     * and replay that same call in apply.
     */
    public class ConfirmFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderActionView> {

        public final String errMsg;

        ConfirmFailedCommand(String errMsg) {
            super("confirmFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.errMsg = errMsg;
        }

        @Override
        public void apply(OrderActionView mvpView) {
            mvpView.onConfirmFailed(errMsg);
        }
    }

    public class CancelSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderActionView> {

        public final String orderNo;

        CancelSuccessCommand(String orderNo) {
            super("cancelSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.orderNo = orderNo;
        }

        @Override
        public void apply(OrderActionView mvpView) {
            mvpView.onCancelSuccess(orderNo);
        }
    }

    public class CancelFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderActionView> {

        public final String errMsg;

        CancelFailedCommand(String errMsg) {
            super("cancelFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.errMsg = errMsg;
        }

        @Override
        public void apply(OrderActionView mvpView) {
            mvpView.onCancelFailed(errMsg);
        }
    }
}
