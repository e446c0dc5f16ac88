/*
 * Records each PayView call as a command and forwards it to the attached views. Every overridden
 * method follows one pattern: build the command, pass it to mViewCommands.beforeApply, return
 * early if no view is attached, otherwise call the same method on each view, then afterApply. All
 * commands use AddToEndStrategy, so each call is appended to the queue that Moxy replays to views
 * that attach later. Some command names differ from what they run: PaySuccessCommand calls
 * showPaymentError, PayFailedCommand calls refreshPayMethods, and ShowReloadCommand calls
 * showLoading.
 */
package com.torviren.timespace.function.pay;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.PayMethodResp;

import java.util.List;

/**
 * PayView 的 ViewState：记录视图命令并分发给已绑定的视图
 */
public class PayPresenter extends MvpViewState<PayView> implements PayView {
    /**
     * The command stores the list reference it receives, so a later replay shows that list as it
     * stands at replay time.
     */
    @Override
    public void showPayMethods(List<PayMethodResp.DataBean> dataBeans) {
        UpdatePayMethodCommand command = new UpdatePayMethodCommand(dataBeans);
        mViewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued by beforeApply, to be applied when
        // a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showPayMethods(dataBeans);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Shares the showToast tag with ShowToastStringCommand; AddToEndStrategy appends both in call
     * order instead of replacing one with the other.
     */
    public class ShowToastIntCommand extends ViewCommand<PayView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            super("showToast", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showToastRes(this.resId);
        }
    }

    public class ShowToastStringCommand extends ViewCommand<PayView> {
        public final String message;

        ShowToastStringCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showToast(this.message);
        }
    }

    public class ShowDialogStringCommand extends ViewCommand<PayView> {
        public final String message;

        ShowDialogStringCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showMessageDialog(this.message);
        }
    }

    public class ShowDialogIntCommand extends ViewCommand<PayView> {
        public final int resId;

        ShowDialogIntCommand(int resId) {
            super("showDialog", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showDialog(this.resId);
        }
    }

    public class ShowReloadCommand extends ViewCommand<PayView> {
        ShowReloadCommand() {
            super("showReload", AddToEndStrategy.class);
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowReloadCommand command = new ShowReloadCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showLoading();
        }
        mViewCommands.afterApply(command);
    }

    public class PayCancelCommand extends ViewCommand<PayView> {
        PayCancelCommand() {
            super("payCancel", AddToEndStrategy.class);
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showPayCancelled();
        }
    }

    public class PayFailedCommand extends ViewCommand<PayView> {
        PayFailedCommand() {
            super("payFailed", AddToEndStrategy.class);
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.refreshPayMethods();
        }
    }

    /**
     * Shares the payFailed tag with PayFailedCommand but applies showError with the stored
     * message.
     */
    public class PayFailedMessageCommand extends ViewCommand<PayView> {
        public final String message;

        PayFailedMessageCommand(String message) {
            super("payFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showError(this.message);
        }
    }

    /**
     * Keeps both strings and passes them to showPaymentError in the same order they were given.
     */
    public class PaySuccessCommand extends ViewCommand<PayView> {
        public final String firstMessage;
        public final String secondMessage;

        PaySuccessCommand(String message, String detailMessage) {
            super("paySuccess", AddToEndStrategy.class);
            this.firstMessage = message;
            this.secondMessage = detailMessage;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showPaymentError(this.firstMessage, this.secondMessage);
        }
    }

    public class UpdatePayMethodCommand extends ViewCommand<PayView> {
        public final List<PayMethodResp.DataBean> payMethods;

        UpdatePayMethodCommand(List<PayMethodResp.DataBean> payMethods) {
            super("updatePayMethod", AddToEndStrategy.class);
            this.payMethods = payMethods;
        }

        @Override
        public void apply(PayView viewStudio) {
            viewStudio.showPayMethods(this.payMethods);
        }
    }

    @Override
    public void showPaymentError(String paymentError, String paymentErrorDetail) {
        PaySuccessCommand command = new PaySuccessCommand(paymentError, paymentErrorDetail);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showPaymentError(paymentError, paymentErrorDetail);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(String cause) {
        PayFailedMessageCommand command = new PayFailedMessageCommand(cause);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showError(cause);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Queued like every other call, so a view attaching later runs refreshPayMethods once for each
     * recorded call.
     */
    @Override
    public void refreshPayMethods() {
        PayFailedCommand command = new PayFailedCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.refreshPayMethods();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showPayCancelled() {
        PayCancelCommand command = new PayCancelCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showPayCancelled();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDialog(int resId) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showDialog(resId);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand command = new ShowDialogStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        ShowToastStringCommand command = new ShowToastStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastIntCommand command = new ShowToastIntCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayView view : mViews) {
            view.showToastRes(resId);
        }
        mViewCommands.afterApply(command);
    }
}
