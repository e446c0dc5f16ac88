/*
 * Moxy view state for ProductView. Each view method wraps its arguments in a command, records it
 * in the command queue with beforeApply, forwards the call to every attached view, and then calls
 * afterApply. Every command uses AddToEndStrategy, so it stays in the queue and is replayed in
 * order to views that attach later through its apply method. When no views are attached, the
 * method returns right after beforeApply, so the command is recorded but is neither delivered nor
 * passed to afterApply. Each of the six methods follows this same pattern.
 */
package com.torviren.timespace.presenter.list;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;

public class ProductViewState extends MvpViewState<ProductView> implements ProductView {
    @Override
    public void showProduct(ProductInfoResp.DataBean data) {
        UpdateProductCommand command = new UpdateProductCommand(data);
        // Recording happens before delivery, so the call is kept even when no view is attached
        // yet.
        mViewCommands.beforeApply(command);
        // Returning here skips both the loop and afterApply.
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showProduct(data);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        FailedCommand command = new FailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showError(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDialog(int code) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showDialog(code);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand command = new ShowDialogStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(String message) {
        ShowToastStringCommand command = new ShowToastStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showToastRes(int code) {
        ShowToastIntCommand command = new ShowToastIntCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ProductView v : mViews) {
            v.showToastRes(code);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Tagged "updateProduct"; keeps the product data so a view that attaches later receives the
     * same showProduct call.
     */
    public class UpdateProductCommand extends ViewCommand<ProductView> {
        public final ProductInfoResp.DataBean product;

        UpdateProductCommand(ProductInfoResp.DataBean product) {
            // With AddToEndStrategy, each call adds another queued command, so repeated loads are
            // replayed in the order they happened.
            super("updateProduct", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.product = product;
        }

        @Override
        public void apply(ProductView view) {
            view.showProduct(product);
        }
    }

    /**
     * Tagged "failed"; replays the error message through showError.
     */
    public class FailedCommand extends ViewCommand<ProductView> {
        public final String message;

        FailedCommand(String message) {
            super("failed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductView view) {
            view.showError(message);
        }
    }

    /**
     * Shares the tag "showDialog" with ShowDialogStringCommand, but replays through showDialog
     * with a resource code instead of a message.
     */
    public class ShowDialogIntCommand extends ViewCommand<ProductView> {
        public final int code;

        ShowDialogIntCommand(int code) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ProductView view) {
            view.showDialog(code);
        }
    }

    /**
     * Replays a plain message through showMessageDialog under the same "showDialog" tag.
     */
    public class ShowDialogStringCommand extends ViewCommand<ProductView> {
        public final String message;

        ShowDialogStringCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductView view) {
            view.showMessageDialog(message);
        }
    }


    /**
     * ShowToastStringCommand and ShowToastIntCommand share the tag "showToast" but replay through
     * showToast and showToastRes respectively.
     */
    public class ShowToastStringCommand extends ViewCommand<ProductView> {
        public final String message;

        ShowToastStringCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductView view) {
            view.showToast(message);
        }
    }

    public class ShowToastIntCommand extends ViewCommand<ProductView> {
        public final int code;

        ShowToastIntCommand(int code) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ProductView view) {
            view.showToastRes(code);
        }
    }
}
