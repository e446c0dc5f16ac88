/*
 * Relays payment results and message requests from a presenter to every attached ProductPayView,
 * and records each call as a command. Each ProductPayView method wraps its arguments in the
 * matching inner ViewCommand, hands it to mViewCommands, calls the same method on each attached
 * view, then hands the command over again. Every command uses AddToEndStrategy. In Moxy that
 * strategy appends the command to the stored queue, so a view that attaches later is replayed the
 * whole history in order, for example a failure followed by a success. The inner commands' apply
 * methods are what that replay calls.
 */
package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.BaseResp;

public class PaymentResultPresenter extends MvpViewState<ProductPayView> implements ProductPayView {
    public PaymentResultPresenter() {
    }

    @Override
    public void onPaySuccess(BaseResp resp) {
        // Order: the command goes to mViewCommands, then the views are called, then the command
        // goes to mViewCommands again. The same pattern repeats in every method below.
        PaySuccessCommand viewCommand = new PaySuccessCommand(resp);
        // The command is queued even when no view is attached. This is how a result reported while
        // the screen is away still reaches it when it reattaches.
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.onPaySuccess(resp);
            }

            // This runs only after every attached view has received the call. With no views
            // attached the command stays queued, but this step is skipped.
            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        PayFailedCommand viewCommand = new PayFailedCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.onPayFailed(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showDialog(int id) {
        PayShowDialogIntCommand viewCommand = new PayShowDialogIntCommand(id);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.showDialog(id);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showMessageDialog(String msg) {
        PayShowDialogStringCommand viewCommand = new PayShowDialogStringCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.showMessageDialog(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showToast(String msg) {
        PayShowToastStringCommand viewCommand = new PayShowToastStringCommand(msg);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.showToast(msg);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    @Override
    public void showToastRes(int id) {
        PayShowToastIntCommand viewCommand = new PayShowToastIntCommand(id);
        mViewCommands.beforeApply(viewCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ProductPayView view : this.mViews) {
                view.showToastRes(id);
            }

            mViewCommands.afterApply(viewCommand);
        }
    }

    /**
     * Carries a string resource id and replays it through showToastRes. It shares the tag
     * "showToast" with the text toast command. Under AddToEndStrategy the tag does not merge them,
     * so both kinds stay queued.
     */
    public class PayShowToastIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final int value;

        PayShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            // On replay this calls showToastRes, not showToast, because the stored value is a
            // resource id.
            viewInterface.showToastRes(this.value);
        }
    }

    public class PayShowToastStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final String message;

        PayShowToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            viewInterface.showToast(this.message);
        }
    }

    /**
     * Replays showMessageDialog with the stored text. It shares the "showDialog" tag with the
     * id-based dialog command below.
     */
    public class PayShowDialogStringCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final String message;

        PayShowDialogStringCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            viewInterface.showMessageDialog(this.message);
        }
    }

    /**
     * Replays showDialog with the stored id. The "showDialog" tag is the same as in the text
     * dialog command.
     */
    public class PayShowDialogIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final int value;

        PayShowDialogIntCommand(int value) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            viewInterface.showDialog(this.value);
        }
    }

    /**
     * Keeps the failure text, so a view attached after the failure still gets onPayFailed with the
     * same message.
     */
    public class PayFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final String msg;

        PayFailedCommand(String msg) {
            super("payFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            viewInterface.onPayFailed(this.msg);
        }
    }

    /**
     * Holds the server response by reference, so a replay hands the same BaseResp object to each
     * newly attached view.
     */
    public class PaySuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProductPayView> {
        public final BaseResp resp;

        PaySuccessCommand(BaseResp resp) {
            super("paySuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resp = resp;
        }

        @Override
        public void apply(ProductPayView viewInterface) {
            viewInterface.onPaySuccess(this.resp);
        }
    }
}
