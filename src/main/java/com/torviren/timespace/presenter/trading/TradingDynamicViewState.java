/*
 * Buffers TradingDynamicPresenter's calls and forwards them to attached views, covering both the
 * activity list callbacks and the dialog and toast callbacks of MessageView. Each call becomes a
 * command recorded by Moxy's queue before the views in mViews receive it. Every command uses
 * AddToEndStrategy, which appends and keeps it. Calls made with no view attached are therefore
 * held, and the whole sequence, dialogs and toasts included, is replayed in order to a view that
 * attaches later.
 */
package com.torviren.timespace.presenter.trading;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;

import java.util.List;

/**
 * Each view method builds a command and passes it to mViewCommands.beforeApply. It then forwards
 * the call to every view in mViews, and finally passes the same command to
 * mViewCommands.afterApply.
 */
public class TradingDynamicViewState extends MvpViewState<TradingDynamicView> implements TradingDynamicView {

    @Override
    public void showDynamicEmpty() {
        TradingDynamicViewState.DynamicEmptyCommand cmd = new TradingDynamicViewState.DynamicEmptyCommand();
        // AddToEndStrategy queues the command at this step, so it is kept even when no view
        // receives the call.
        mViewCommands.beforeApply(cmd);
        // When mViews is null or empty this returns early, so mViewCommands.afterApply is never
        // called for this command. Every method below keeps this order.
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showDynamicEmpty();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showDynamicList(List<TradingDynamicResp.DataBean.RowsBean> items) {
        // The command stores the list object passed in, not a copy, so later changes to it show up
        // on replay.
        TradingDynamicViewState.UpdateDynamicCommand cmd = new TradingDynamicViewState.UpdateDynamicCommand(items);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showDynamicList(items);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showDynamicError(String message) {
        // The message text from the presenter is kept in the command for replay.
        TradingDynamicViewState.DynamicFailedCommand cmd = new TradingDynamicViewState.DynamicFailedCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showDynamicError(message);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Each command captures its arguments when it is built. Its apply(view) repeats the matching
     * view call with those values.
     */
    public class DynamicEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {

        DynamicEmptyCommand() {
            // The tag names the command; AddToEndStrategy queues it regardless of the tag.
            super("dynamicEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showDynamicEmpty();
        }
    }

    public class UpdateDynamicCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {

        /**
         * Rows exactly as given to showDynamicList; apply hands back the same list object.
         */
        public final List<TradingDynamicResp.DataBean.RowsBean> items;

        UpdateDynamicCommand(List<TradingDynamicResp.DataBean.RowsBean> items) {
            super("updateDynamic", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showDynamicList(items);
        }
    }

    public class DynamicFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {

        /**
         * Error text passed to showDynamicError on apply.
         */
        public final String message;

        DynamicFailedCommand(String message) {
            super("dynamicFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showDynamicError(message);
        }
    }

    /**
     * The dialog and toast methods come from MessageView. They follow the same
     * mViewCommands.beforeApply, mViews, mViewCommands.afterApply order as the list methods.
     */
    @Override
    public void showDialog(int dialogType) {
        // dialogType is passed through as an int, and the view decides what it shows.
        TradingDynamicViewState.ShowDialogIntCommand cmd = new TradingDynamicViewState.ShowDialogIntCommand(dialogType);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showDialog(dialogType);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showMessageDialog(String message) {
        TradingDynamicViewState.ShowDialogMessageCommand cmd = new TradingDynamicViewState.ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showMessageDialog(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showToast(String message) {
        // A toast queued here appears again for each view attached later, because the command
        // stays in the queue.
        TradingDynamicViewState.ShowToastMessageCommand cmd = new TradingDynamicViewState.ShowToastMessageCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showToast(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showToastRes(int resId) {
        // resId is stored as given and handed to showToastRes on apply.
        TradingDynamicViewState.ShowToastIntCommand cmd = new TradingDynamicViewState.ShowToastIntCommand(resId);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (TradingDynamicView view : mViews) {
            view.showToastRes(resId);
        }
        mViewCommands.afterApply(cmd);
    }

    public class ShowDialogIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {


        public final int value;

        ShowDialogIntCommand(int value) {
            // Shares the tag showDialog with ShowDialogMessageCommand. AddToEndStrategy ignores
            // tags, so both kinds stay queued side by side.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(TradingDynamicView view) {
            // Replays the int form of showDialog, not showMessageDialog.
            view.showDialog(value);
        }
    }

    public class ShowDialogMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {


        public final String message;

        ShowDialogMessageCommand(String message) {
            // Replays through showMessageDialog even though its tag matches the int dialog
            // command.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showMessageDialog(message);
        }
    }

    public class ShowToastMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {


        public final String message;

        ShowToastMessageCommand(String message) {
            // Shares the tag showToast with ShowToastIntCommand; under AddToEndStrategy both are
            // kept.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showToast(message);
        }
    }

    public class ShowToastIntCommand extends com.arellomobile.mvp.viewstate.ViewCommand<TradingDynamicView> {


        public final int value;

        ShowToastIntCommand(int value) {
            // The int value is replayed through showToastRes, the resource-id form of the toast.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(TradingDynamicView view) {
            view.showToastRes(value);
        }
    }


}
