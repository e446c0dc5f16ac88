/*
 * Records and forwards the list screen's view calls so that views attaching later see the same
 * history. Each override wraps its arguments in a ViewCommand and appends it through
 * mViewCommands.beforeApply under AddToEndStrategy. It returns if no view is attached; otherwise
 * it calls the same method on every attached view, then afterApply. T is the row type, carried
 * unchanged from updateList and appendList into their commands. On replay, each command's apply
 * repeats the original call with the stored arguments, in the order the calls were made.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

public class ApplyOrderListViewState<T> extends MvpViewState<ApplyOrderListView<T>> implements ApplyOrderListView<T> {

    @Override
    public void onListEnd() {
        ApplyOrderListViewState.ListEndCommand command = new ApplyOrderListViewState.ListEndCommand();
        mViewCommands.beforeApply(command);

        // Returning here skips afterApply; the command is already queued by beforeApply.
        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListEmpty() {
        // The empty-state command is recorded even with no view attached, so a later view sees it
        // on replay.
        ApplyOrderListViewState.ListEmptyCommand command = new ApplyOrderListViewState.ListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateList(List<T> data, int total) {
        // The command stores the list reference without copying it, so later changes to that list
        // show up when the command is replayed.
        UpdateListCommand command = new UpdateListCommand(data, total);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.updateList(data, total);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void appendList(List<T> data) {
        AppendListCommand command = new AppendListCommand(data);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.appendList(data);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListFailed(String msg) {
        ApplyOrderListViewState.ListFailedCommand command = new ApplyOrderListViewState.ListFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.onListFailed(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListMoreFailed(String msg) {
        ApplyOrderListViewState.ListMoreFailedCommand command = new ApplyOrderListViewState.ListMoreFailedCommand(msg);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (ApplyOrderListView<T> v : mViews) {
            v.onListMoreFailed(msg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Carries no arguments; replay just repeats onListEnd.
     */
    public class ListEndCommand extends ViewCommand<ApplyOrderListView<T>> {

        ListEndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends ViewCommand<ApplyOrderListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    /**
     * AddToEndStrategy keeps every updateList command, so after several loads a replay applies
     * each of them in turn, ending with the latest.
     */
    public class UpdateListCommand extends ViewCommand<ApplyOrderListView<T>> {
        public final List<T> data;
        public final int total;

        UpdateListCommand(List<T> data, int total) {
            super("updateList", AddToEndStrategy.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.updateList(data, total);
        }
    }

    /**
     * appendList commands are replayed after any earlier updateList, in the order they were made,
     * rebuilding the list step by step.
     */
    public class AppendListCommand extends ViewCommand<ApplyOrderListView<T>> {
        public final List<T> data;

        AppendListCommand(List<T> data) {
            super("appendList", AddToEndStrategy.class);

            this.data = data;
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.appendList(data);
        }
    }

    /**
     * Failure commands stay in the history alongside list commands; after a failed load followed
     * by a successful one, a replay shows the failure first, then the update.
     */
    public class ListFailedCommand extends ViewCommand<ApplyOrderListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends ViewCommand<ApplyOrderListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(ApplyOrderListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }
}
