/*
 * MvpViewState for AgentListView<T>, and ListPresenterFactory creates a fresh one on each request.
 * Its six list callbacks map one to one onto six commands. Each command uses AddToEndStrategy with
 * its own tag. The commands are inner classes, so they share the enclosing T and serve any item
 * type.
 */
package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Same structure as ScheduleListViewState, but for AgentListView. Each call is wrapped in a
 * command that repeats it and is then forwarded to every element of mViews.
 */
public class ListViewState<T> extends MvpViewState<AgentListView<T>> implements AgentListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand listEndCommand = new ListEndCommand();
        // mViewCommands.beforeApply is reached even when mViews is null or empty.
        // mViewCommands.afterApply is reached only after the loop.
        mViewCommands.beforeApply(listEndCommand);
        // With no elements in mViews, no view method runs and mViewCommands.afterApply is skipped.
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListEnd();
        }
        mViewCommands.afterApply(listEndCommand);
    }

    /**
     * Takes no arguments, so the command carries nothing, and a replay repeats the bare
     * onListEmpty call.
     */
    @Override
    public void onListEmpty() {
        ListEmptyCommand listEmptyCommand = new ListEmptyCommand();
        mViewCommands.beforeApply(listEmptyCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListEmpty();
        }
        mViewCommands.afterApply(listEmptyCommand);
    }

    /**
     * total passes through with no check against data.size(). A replay hands back the same pair
     * that the original call had.
     */
    @Override
    public void updateList(List<T> data, int total) {
        UpdateListCommand updateListCommand = new UpdateListCommand(data, total);
        mViewCommands.beforeApply(updateListCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.updateList(data, total);
        }
        mViewCommands.afterApply(updateListCommand);
    }

    /**
     * Unlike updateList, no total comes with appended rows, so the command keeps only data.
     */
    @Override
    public void appendList(List<T> data) {
        AppendListCommand appendListCommand = new AppendListCommand(data);
        mViewCommands.beforeApply(appendListCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.appendList(data);
        }
        mViewCommands.afterApply(appendListCommand);
    }

    /**
     * onListFailed and onListMoreFailed differ only in the view method and command tag they use.
     * The caller decides which one fires.
     */
    @Override
    public void onListFailed(String message) {
        ListFailedCommand listFailedCommand = new ListFailedCommand(message);
        mViewCommands.beforeApply(listFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListFailed(message);
        }
        mViewCommands.afterApply(listFailedCommand);
    }

    /**
     * Tagged "listMoreFailed", kept apart from "listFailed", so the two kinds of failure are
     * recorded as different commands.
     */
    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand listMoreFailedCommand = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(listMoreFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListMoreFailed(message);
        }
        mViewCommands.afterApply(listMoreFailedCommand);
    }

    /**
     * Takes no arguments. Its apply method only repeats onListEnd.
     */
    public class ListEndCommand extends ViewCommand<AgentListView<T>> {

        ListEndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    /**
     * Carries no state, and every instance replays the same onListEmpty call.
     */
    public class ListEmptyCommand extends ViewCommand<AgentListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    /**
     * It stores the list by reference and the int as total, and passes both back in the same
     * order.
     */
    public class UpdateListCommand extends ViewCommand<AgentListView<T>> {

        /**
         * data and total are final, so the pair recorded for replay cannot be reassigned after
         * construction.
         */
        public final List<T> data;
        public final int total;

        UpdateListCommand(List<T> data, int total) {
            super("updateList", AddToEndStrategy.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.updateList(data, total);
        }
    }

    /**
     * Keeps only the appended rows, and apply calls appendList rather than updateList.
     */
    public class AppendListCommand extends ViewCommand<AgentListView<T>> {

        public final List<T> data;

        AppendListCommand(List<T> data) {
            super("appendList", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.appendList(data);
        }
    }

    /**
     * Tagged "listFailed"; apply replays onListFailed with the stored message.
     */
    public class ListFailedCommand extends ViewCommand<AgentListView<T>> {

        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    /**
     * The message is final and is handed back unchanged to onListMoreFailed on replay.
     */
    public class ListMoreFailedCommand extends ViewCommand<AgentListView<T>> {

        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }

}
