/*
 * Moxy view state for StockListView, generic over the row type T. Each list callback builds a
 * command holding its arguments and records it through mViewCommands before checking for attached
 * views. It then forwards the call to each attached view. The inner command classes repeat the
 * call in apply, so recorded updates, appends, end and failure signals can be replayed to a view
 * in the order they were issued, all under AddToEndStrategy.
 */
package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

public class StockListViewState<T> extends MvpViewState<StockListView<T>> implements StockListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateList(List<T> list, int total) {
        // The command holds the same list reference the presenter passed, so a later change to
        // that list would also appear on replay.
        UpdateListCommand command = new UpdateListCommand(list, total);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.updateList(list, total);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void appendList(List<T> list) {
        // Append commands also pile up under AddToEndStrategy, so a replay applies the update and
        // each append in recorded order.
        AppendListCommand command = new AppendListCommand(list);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.appendList(list);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListFailed(String message) {
        // ListFailedCommand and ListMoreFailedCommand use separate tags, listFailed and
        // listMoreFailed, and call different view methods.
        ListFailedCommand command = new ListFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockListView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Inner, non-static classes, so each command holds a reference to this view state and shares
     * its type parameter T.
     */
    public class ListEndCommand extends ViewCommand<StockListView<T>> {

        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends ViewCommand<StockListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    public class UpdateListCommand extends ViewCommand<StockListView<T>> {

        /**
         * total is passed through unchanged; the presenter supplies either the response total or,
         * for the watched list, its size.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.updateList(items, total);
        }
    }

    public class AppendListCommand extends ViewCommand<StockListView<T>> {

        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.appendList(items);
        }
    }

    public class ListFailedCommand extends ViewCommand<StockListView<T>> {

        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends ViewCommand<StockListView<T>> {

        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }
}
