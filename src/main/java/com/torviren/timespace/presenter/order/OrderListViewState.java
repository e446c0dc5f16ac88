/*
 * Queues each OrderListView callback, for list items of type T, as a command in the inherited
 * mViewCommands and forwards it to every view in mViews. Every method follows the same order:
 * build the command, call beforeApply, return early if no view is attached, call the method on
 * each view, then call afterApply. All six commands use AddToEndStrategy, so each call is appended
 * to the queue and replayed in order to views that attach later.
 */
package com.torviren.timespace.presenter.order;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.List;

public class OrderListViewState<T> extends MvpViewState<OrderListView<T>> implements OrderListView<T> {
    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();

        // The command is queued before the empty check, so a call made with no attached view is
        // still recorded.
        mViewCommands.beforeApply(command);
        // Returning here skips afterApply for a call that reached no view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewState : mViews) {
            viewState.onListEnd();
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
        for (OrderListView<T> viewState : mViews) {
            viewState.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateList(List<T> list, int totalNum) {
        // The command stores the same list object it is given, so later changes to that list also
        // show when the command is replayed.
        UpdateListCommand command = new UpdateListCommand(list, totalNum);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewState : mViews) {
            viewState.updateList(list, totalNum);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void appendList(List<T> list) {
        AppendListCommand command = new AppendListCommand(list);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewState : mViews) {
            viewState.appendList(list);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListFailed(String errMsg) {
        ListFailedCommand command = new ListFailedCommand(errMsg);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewState : mViews) {
            viewState.onListFailed(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListMoreFailed(String errMsg) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(errMsg);

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewState : mViews) {
            viewState.onListMoreFailed(errMsg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Commands without arguments carry only their tag and replay the bare callback.
     */
    public class ListEndCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    /**
     * Replays updateList with the stored items and total; totalNum is a primitive and keeps the
     * value it had at call time.
     */
    public class UpdateListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        public final List<T> items;
        public final int totalNum;

        UpdateListCommand(List<T> items, int totalNum) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.items = items;
            this.totalNum = totalNum;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.updateList(items, totalNum);
        }
    }

    /**
     * Replays appendList; because the queue keeps call order, appended rows are replayed after the
     * UpdateListCommand that preceded them.
     */
    public class AppendListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.items = items;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.appendList(items);
        }
    }

    /**
     * ListFailedCommand and ListMoreFailedCommand each keep one error message and replay
     * onListFailed or onListMoreFailed respectively.
     */
    public class ListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        public final String errMsg;

        ListFailedCommand(String errMsg) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.errMsg = errMsg;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListFailed(errMsg);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<OrderListView<T>> {

        public final String errMsg;

        ListMoreFailedCommand(String errMsg) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

            this.errMsg = errMsg;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListMoreFailed(errMsg);
        }
    }
}
