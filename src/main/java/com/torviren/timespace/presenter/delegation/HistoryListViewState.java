/*
 * Buffers DelegationHistoryPresenter's list calls and forwards them to attached views. Each call
 * becomes a command recorded by Moxy's queue before the views in mViews receive it. All commands
 * use AddToEndStrategy, which appends and keeps them. Calls made with no view attached are
 * therefore kept, and the full history is applied in order to any view that attaches later.
 */
package com.torviren.timespace.presenter.delegation;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.List;

/**
 * Each method builds a command and passes it to mViewCommands.beforeApply. It then forwards the
 * call to every view in mViews, and finally passes the command to mViewCommands.afterApply.
 */
public class HistoryListViewState<T> extends MvpViewState<HistoryListView<T>> implements HistoryListView<T> {

    @Override
    public void onListEnd() {
        HistoryListViewState.ListEndCommand cmd = new HistoryListViewState.ListEndCommand();
        // This is where AddToEndStrategy queues the command, so it happens even if no view
        // receives the call.
        mViewCommands.beforeApply(cmd);
        // With mViews null or empty this returns before mViewCommands.afterApply is reached. Every
        // method below follows this order.
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListEmpty() {
        // Logout events in the presenter arrive here too, so an empty state is queued even with no
        // view attached.
        HistoryListViewState.ListEmptyCommand cmd = new HistoryListViewState.ListEmptyCommand();
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void updateList(List<T> items, int total) {
        // The command keeps the list object given, not a copy, so changes made to that list later
        // also appear when it is replayed.
        HistoryListViewState.UpdateListCommand cmd = new HistoryListViewState.UpdateListCommand(items, total);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.updateList(items, total);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void appendList(List<T> items) {
        // Each appended page is its own queued command, so replay applies updateList and then
        // every appendList in call order.
        HistoryListViewState.AppendListCommand cmd = new HistoryListViewState.AppendListCommand(items);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.appendList(items);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListFailed(String message) {
        HistoryListViewState.ListFailedCommand cmd = new HistoryListViewState.ListFailedCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onListMoreFailed(String message) {
        // Same order as onListFailed, with its own command and view method.
        HistoryListViewState.ListMoreFailedCommand cmd = new HistoryListViewState.ListMoreFailedCommand(message);
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (HistoryListView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Each command captures its arguments when it is built. Its apply(view) repeats the matching
     * view call.
     */
    public class AppendListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        /**
         * Rows of one appended page; unlike UpdateListCommand, no total is carried.
         */
        public final List<T> items;

        AppendListCommand(List<T> items) {
            // The tag names the command; AddToEndStrategy queues it whatever the tag.
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.appendList(items);
        }
    }

    public class UpdateListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        /**
         * Rows and total as passed to updateList, repeated unchanged on apply.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.updateList(items, total);
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        ListEmptyCommand() {
            // Carries no data; replaying it shows the empty state again.
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.onListEmpty();
        }
    }

    public class ListEndCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        ListEndCommand() {
            // Sent when RespHelper.isEnd stops the presenter's load, and kept in the queue like
            // every other command.
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        /**
         * Message given to onListFailed, passed unchanged on apply.
         */
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<HistoryListView<T>> {

        /**
         * Message given to onListMoreFailed. It is kept separate from ListFailedCommand so the
         * view can tell the two failures apart.
         */
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HistoryListView<T> view) {
            view.onListMoreFailed(message);
        }
    }

}
