/*
 * Relays stock data, errors, dialogs and toasts to attached views through Moxy's command queue.
 * Views that attach later are brought up to date from that queue. Each method wraps its arguments
 * in a matching command whose apply makes the same view call again. Every command uses
 * AddToEndStrategy, which appends each call instead of replacing an earlier one, so calls are
 * replayed in order. The two toast commands share the tag "showToast", and the two dialog commands
 * share "showDialog".
 */
package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

/**
 * 股票详情vs类
 */
public class StockDetailViewState extends MvpViewState<StockDetailView> implements StockDetailView {
    /**
     * Each method builds its command and passes it to mViewCommands.beforeApply before calling any
     * view. The views are called only when mViews holds at least one entry, and only then does the
     * command go to mViewCommands.afterApply. With no entries in mViews, only
     * mViewCommands.beforeApply runs.
     */
    @Override
    public void showError(String message) {
        StockInfoFailedCommand command = new StockInfoFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Same flow as showError, carrying the stock data; the command keeps the same object
     * reference, so later changes to that object also appear on replay.
     */
    @Override
    public void showStarInfo(StockQuotationDetailResp.DataBean stockInfo) {
        UpdateStockInfoCommand command = new UpdateStockInfoCommand(stockInfo);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showStarInfo(stockInfo);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The resource id goes into ShowDialogIntCommand, whose apply calls showDialog again rather
     * than showMessageDialog.
     */
    @Override
    public void showDialog(int resId) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showDialog(resId);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Text dialogs use ShowDialogStringCommand, which shares the "showDialog" tag with the
     * resource-id variant; under AddToEndStrategy both stay queued.
     */
    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand command = new ShowDialogStringCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showMessageDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Text toasts use ShowToastStringCommand, replayed through showToast.
     */
    @Override
    public void showToast(String toast) {
        ShowToastStringCommand command = new ShowToastStringCommand(toast);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showToast(toast);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Resource-id toasts use ShowToastIntCommand, replayed through showToastRes.
     */
    @Override
    public void showToastRes(int toastId) {
        ShowToastIntCommand command = new ShowToastIntCommand(toastId);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockDetailView view : mViews) {
                view.showToastRes(toastId);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a toast given as a string resource id.
     */
    public class ShowToastIntCommand extends ViewCommand<StockDetailView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            // Same tag as ShowToastStringCommand; with AddToEndStrategy, commands of both kinds
            // are kept side by side in call order.
            super("showToast", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showToastRes(resId);
        }
    }

    public class ShowToastStringCommand extends ViewCommand<StockDetailView> {
        public final String message;

        ShowToastStringCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showToast(message);
        }
    }

    /**
     * Replays a dialog built from message text.
     */
    public class ShowDialogStringCommand extends ViewCommand<StockDetailView> {
        public final String message;

        ShowDialogStringCommand(String message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showMessageDialog(message);
        }
    }

    /**
     * The field named code holds the resource id that apply passes back to showDialog.
     */
    public class ShowDialogIntCommand extends ViewCommand<StockDetailView> {
        public final int code;

        ShowDialogIntCommand(int code) {
            super("showDialog", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showDialog(code);
        }
    }

    /**
     * Holds the stock data for showStarInfo under the tag "updateStockInfo"; each call adds
     * another entry to the queue.
     */
    public class UpdateStockInfoCommand extends ViewCommand<StockDetailView> {
        public final StockQuotationDetailResp.DataBean stockInfo;

        UpdateStockInfoCommand(StockQuotationDetailResp.DataBean stockInfo) {
            super("updateStockInfo", AddToEndStrategy.class);
            this.stockInfo = stockInfo;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showStarInfo(stockInfo);
        }
    }

    /**
     * Holds the error text that apply passes back to showError.
     */
    public class StockInfoFailedCommand extends ViewCommand<StockDetailView> {
        public final String message;

        StockInfoFailedCommand(String message) {
            super("stockInfoFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockDetailView view) {
            view.showError(message);
        }
    }
}
