/*
 * Queues and forwards every OrderDetailView call from the presenter to the attached views. Each
 * method wraps its arguments in a matching command and records it with beforeApply. It returns
 * early when no view is attached; otherwise it calls the same method on each attached view and
 * then afterApply. All seven commands use AddToEndStrategy, so every call, toasts and dialogs
 * included, is kept and applied again in the same order to a view that attaches later.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.model.bean.resp.OrderDetailResp;

/**
 * @Description: 订单详情view的ViewState
 */
public class OrderDetailViewState extends MvpViewState<OrderDetailView>
        implements OrderDetailView {

    @Override
    public void showOrderDetailFailed(String message) {
        OrderDetailFailedCommand command = new OrderDetailFailedCommand(message);
        // Recording comes before the view check, so a failure that arrives while no view is
        // attached is still shown once one attaches; afterApply is skipped in that case.
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        // The loop variable holds an attached view, not a command; every attached view gets the
        // same message.
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showOrderDetailFailed(message);
        }

        mViewCommands.afterApply(command);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateOrderDetail(OrderDetailResp.DataBean data) {
        UpdateOrderDetailCommand command = new UpdateOrderDetailCommand(data);
        // The command stores the DataBean reference itself, so later changes to that object also
        // show when the command is replayed.
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.updateOrderDetail(data);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showOrderEmpty() {

        // The command takes no arguments; on replay, the view just repeats showOrderEmpty.
        OrderEmptyCommand command = new OrderEmptyCommand();
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showOrderEmpty();
        }

        mViewCommands.afterApply(command);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void showDialog(int dialogId) {
        // This method and the three after it implement the MessageView part of the interface with
        // the same record-then-forward steps.
        ShowDialogIdCommand command = new ShowDialogIdCommand(dialogId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showDialog(dialogId);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showMessageDialog(message);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void showToast(String message) {
        // A toast is queued like any other command, so a view that attaches later shows it as
        // well.
        ShowToastMessageCommand command =
                new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showToast(message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showToastRes(int toastId) {
        ShowToastIdCommand command = new ShowToastIdCommand(toastId);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderDetailView viewCommand : mViews) {
            viewCommand.showToastRes(toastId);
        }

        mViewCommands.afterApply(command);
    }


    /**
     * Each command class keeps its arguments in final fields, so apply can replay the call with
     * the same values.
     */
    public class UpdateOrderDetailCommand
            extends ViewCommand<OrderDetailView> {
        public final OrderDetailResp.DataBean detail;

        UpdateOrderDetailCommand(OrderDetailResp.DataBean detail) {
            // The tag string names the command, and the strategy class decides how it is placed in
            // the queue.
            super("updateOrderDetail", AddToEndStrategy.class);
            this.detail = detail;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.updateOrderDetail(detail);
        }
    }


    public class OrderDetailFailedCommand
            extends ViewCommand<OrderDetailView> {
        public final String message;

        OrderDetailFailedCommand(String message) {
            super("orderDetailFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showOrderDetailFailed(message);
        }
    }

    public class OrderEmptyCommand
            extends ViewCommand<OrderDetailView> {
        OrderEmptyCommand() {
            super("orderEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showOrderEmpty();
        }
    }


    public class ShowDialogIdCommand
            extends ViewCommand<OrderDetailView> {
        public final int dialogId;

        ShowDialogIdCommand(int dialogId) {
            // The id-based and message-based dialog commands share the tag showDialog, and the two
            // toast commands share showToast. Under AddToEndStrategy, each one is still appended
            // on its own.
            super("showDialog", AddToEndStrategy.class);
            this.dialogId = dialogId;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showDialog(dialogId);
        }
    }

    public class ShowDialogMessageCommand
            extends ViewCommand<OrderDetailView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    public class ShowToastMessageCommand
            extends ViewCommand<OrderDetailView> {
        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showToast(message);
        }
    }

    public class ShowToastIdCommand
            extends ViewCommand<OrderDetailView> {
        public final int toastId;

        ShowToastIdCommand(int toastId) {
            super("showToast", AddToEndStrategy.class);
            this.toastId = toastId;
        }

        @Override
        public void apply(OrderDetailView mvpView) {
            mvpView.showToastRes(toastId);
        }
    }
}
