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

    @Override
    public void updateList(List<T> value0, int value2) {
        UpdateListCommand updateListCommand = new UpdateListCommand(value0, value2);
        mViewCommands.beforeApply(updateListCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.updateList(value0, value2);
        }
        mViewCommands.afterApply(updateListCommand);
    }

    @Override
    public void appendList(List<T> value0) {
        // The rows list is stored by reference, not copied.
        AppendListCommand appendListCommand = new AppendListCommand(value0);
        mViewCommands.beforeApply(appendListCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.appendList(value0);
        }
        mViewCommands.afterApply(appendListCommand);
    }

    @Override
    public void onListFailed(String value0) {
        // First-load and load-more failures use separate commands, tagged "listFailed" and
        // "listMoreFailed".
        ListFailedCommand listFailedCommand = new ListFailedCommand(value0);
        mViewCommands.beforeApply(listFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListFailed(value0);
        }
        mViewCommands.afterApply(listFailedCommand);
    }

    @Override
    public void onListMoreFailed(String value0) {
        ListMoreFailedCommand listMoreFailedCommand = new ListMoreFailedCommand(value0);
        mViewCommands.beforeApply(listMoreFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (AgentListView<T> viewInterface : mViews) {
            viewInterface.onListMoreFailed(value0);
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
     * It stores the list by reference and the int as value1, and passes both back in the same
     * order.
     */
    public class UpdateListCommand extends ViewCommand<AgentListView<T>> {

        public final List<T> value0;
        public final int value1;

        UpdateListCommand(List<T> value0, int value1) {
            super("updateList", AddToEndStrategy.class);
            this.value0 = value0;
            this.value1 = value1;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.updateList(value0, value1);
        }
    }

    public class AppendListCommand extends ViewCommand<AgentListView<T>> {

        public final List<T> value0;

        AppendListCommand(List<T> value0) {
            super("appendList", AddToEndStrategy.class);
            this.value0 = value0;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.appendList(value0);
        }
    }

    public class ListFailedCommand extends ViewCommand<AgentListView<T>> {

        public final String value0;

        ListFailedCommand(String value0) {
            super("listFailed", AddToEndStrategy.class);
            this.value0 = value0;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListFailed(value0);
        }
    }

    public class ListMoreFailedCommand extends ViewCommand<AgentListView<T>> {

        public final String value0;

        ListMoreFailedCommand(String value0) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.value0 = value0;
        }

        @Override
        public void apply(AgentListView<T> mvpView) {
            mvpView.onListMoreFailed(value0);
        }
    }

}
