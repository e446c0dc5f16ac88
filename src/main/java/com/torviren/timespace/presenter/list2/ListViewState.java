/*
 * Records every call made on an OrderUserListView and forwards it to the attached views, so a list
 * screen that reattaches gets the same sequence of refresh, load, end and error events replayed.
 * Each of the seven public methods follows one pattern: build a command holding the arguments,
 * pass it to mViewCommands.beforeApply, call the matching method on each attached view, and call
 * afterApply only if some view was attached. All commands use AddToEndStrategy, so nothing is
 * dropped: after three pages load, a reattaching view receives updateList and then two appendList
 * calls in that order.
 */
package com.torviren.timespace.presenter.list2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * @Description : 列表 View 的状态
 */
public class ListViewState<T> extends MvpViewState<OrderUserListView<T>> implements OrderUserListView<T> {

    @Override
    public void showUpdated() {
        // The command is tagged "confirmSuccess" while the view method it replays is showUpdated.
        ConfirmSuccessCommand command = new ConfirmSuccessCommand();
        mViewCommands.beforeApply(command);
        // With no view attached the call is only queued; it reaches a view when one attaches and
        // the queue is replayed.
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.showUpdated();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.onListEnd();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.onListEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void updateList(List<T> items, int total) {
        // Items and total travel in one command, so a replay restores both the rows and the
        // overall count together.
        UpdateListCommand command = new UpdateListCommand(items, total);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.updateList(items, total);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void appendList(List<T> items) {
        // Each appended page is its own queued command after the updateList that preceded it, so
        // replaying in order rebuilds the list page by page.
        AppendListCommand command = new AppendListCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.appendList(items);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListFailed(String msg) {
        // onListFailed and onListMoreFailed are separate commands, so the view can tell a failed
        // first load from a failed later page, also on replay.
        ListFailedCommand command = new ListFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.onListFailed(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListMoreFailed(String msg) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (OrderUserListView<T> view : mViews) {
                view.onListMoreFailed(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments; apply only calls showUpdated on the view it is replayed to.
     */
    public class ConfirmSuccessCommand extends ViewCommand<OrderUserListView<T>> {

        ConfirmSuccessCommand() {
            super("confirmSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.showUpdated();
        }
    }

    public class ListEndCommand extends ViewCommand<OrderUserListView<T>> {

        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends ViewCommand<OrderUserListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    public class UpdateListCommand extends ViewCommand<OrderUserListView<T>> {

        /**
         * The list reference is stored as given, not copied, so changes made to that list after
         * the call also show up in a replay.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.updateList(items, total);
        }
    }


    /**
     * Holds one page of rows; several of these can sit in the queue at once, one per loaded page.
     */
    public class AppendListCommand extends ViewCommand<OrderUserListView<T>> {

        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.appendList(items);
        }
    }

    public class ListFailedCommand extends ViewCommand<OrderUserListView<T>> {

        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    /**
     * Carries the message for a failed later page, replayed through onListMoreFailed rather than
     * onListFailed.
     */
    public class ListMoreFailedCommand extends ViewCommand<OrderUserListView<T>> {

        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderUserListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }
}
