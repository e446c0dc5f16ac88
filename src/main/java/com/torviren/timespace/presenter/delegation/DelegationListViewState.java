/*
 * Stands between DelegationListPresenter and its attached views. Every view call becomes a command
 * that Moxy's command queue records before it is forwarded to the views in mViews. Every command
 * uses AddToEndStrategy, which appends the command to the queue and keeps it. Calls made while no
 * view is attached are therefore not lost, and the whole history is applied in order to a view
 * that attaches later. Cancel outcomes and list updates share this one queue, so their relative
 * order is kept on replay.
 */
package com.torviren.timespace.presenter.delegation;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.List;

/**
 * Each method builds a command and passes it to mViewCommands.beforeApply. It then forwards the
 * call to every view in mViews, and finally passes the command to mViewCommands.afterApply.
 */
public class DelegationListViewState<T> extends MvpViewState<DelegationListView<T>> implements DelegationListView<T> {

    @Override
    public void showCancelError(String message) {
        DelegationListViewState.CancelOrderFailedCommand cmd = new DelegationListViewState.CancelOrderFailedCommand(message);
        // beforeApply is where AddToEndStrategy queues the command, so this runs even when no view
        // will receive the call.
        mViewCommands.beforeApply(cmd);
        // With mViews null or empty this returns before mViewCommands.afterApply is reached. Every
        // method below has the same shape.
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.showCancelError(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showCancelSuccess() {
        DelegationListViewState.CancelOrderSuccessCommand cmd = new DelegationListViewState.CancelOrderSuccessCommand();
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.showCancelSuccess();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListEnd() {
        // The list end signal carries no data; the presenter sends it when RespHelper.isEnd stops
        // a load.
        DelegationListViewState.ListEndCommand cmd = new DelegationListViewState.ListEndCommand();
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListEmpty() {
        // Logout in the presenter also reaches this method, so an empty list is queued even with
        // no view attached.
        DelegationListViewState.ListEmptyCommand cmd = new DelegationListViewState.ListEmptyCommand();
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void updateList(List<T> items, int total) {
        // The command holds the same items list object given here, not a copy, so later changes to
        // that list also show on replay.
        DelegationListViewState.UpdateListCommand cmd = new DelegationListViewState.UpdateListCommand(items, total);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.updateList(items, total);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void appendList(List<T> items) {
        // Each appended page is queued as a separate command, so a replay applies updateList first
        // and then each appendList in call order.
        DelegationListViewState.AppendListCommand cmd = new DelegationListViewState.AppendListCommand(items);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.appendList(items);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListFailed(String message) {
        DelegationListViewState.ListFailedCommand cmd = new DelegationListViewState.ListFailedCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListMoreFailed(String message) {
        // Same shape as onListFailed but with its own command, so views can treat this failure
        // differently.
        DelegationListViewState.ListMoreFailedCommand cmd = new DelegationListViewState.ListMoreFailedCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (DelegationListView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Each command captures its arguments when it is built. Its apply(view) calls the matching view
     * method with them.
     */
    public class CancelOrderSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * The tag string names the command, and AddToEndStrategy queues it regardless of the tag.
         * Because this command stays queued, a view that attaches later sees the cancel success
         * again.
         */
        CancelOrderSuccessCommand() {
            super("cancelOrderSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.showCancelSuccess();
        }
    }

    public class CancelOrderFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Message passed unchanged to showCancelError on apply.
         */
        public final String message;

        CancelOrderFailedCommand(String message) {
            // Records the message from cancelOrder so that a view attaching later sees it too.
            super("failedCancelOrder", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.showCancelError(message);
        }
    }

    public class ListEndCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Queued like the others, so a list end also reaches views attached afterwards.
         */
        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.onListEmpty();
        }
    }

    public class UpdateListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Rows and total captured when updateList was called; apply repeats them unchanged.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.updateList(items, total);
        }
    }

    public class AppendListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Holds only the rows of one appended page; no total is carried.
         */
        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.appendList(items);
        }
    }

    public class ListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Failure text from onListFailed, kept for replay.
         */
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DelegationListView<T>> {

        /**
         * Failure text from onListMoreFailed, kept for replay.
         */
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DelegationListView<T> view) {
            view.onListMoreFailed(message);
        }
    }

}
