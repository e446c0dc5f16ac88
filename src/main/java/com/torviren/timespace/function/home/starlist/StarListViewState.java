/*
 * Moxy view state for the star list: each ListView call is recorded as a command and forwarded to
 * whatever views are attached. Every method builds its command and hands it to
 * mViewCommands.beforeApply. It returns early when no view is attached; otherwise it calls the
 * same method on each attached view and then calls afterApply. Each command's apply repeats that
 * call with the values it captured. Every command uses AddToEndStrategy, so it is added to the end
 * of the queue.
 */
package com.torviren.timespace.function.home.starlist;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

public class StarListViewState<T> extends MvpViewState<StarListView<T>> implements
        StarListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        mViewCommands.beforeApply(command);
        // Returning here skips afterApply, but beforeApply has already queued the command, so a
        // view that attaches later can still receive it through apply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    public class ListEndCommand extends
            ViewCommand<StarListView<T>> {
        ListEndCommand() {
            // The tag and strategy class go to ViewCommand. Under AddToEndStrategy, commands with
            // the same tag pile up in the queue rather than replacing one another.
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.onListEnd();
        }
    }

    @Override
    public void onListEmpty() {
        // Empty and end states are recorded too, so a replay also restores them after any list
        // commands queued before them.
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    public class ListEmptyCommand extends
            ViewCommand<StarListView<T>> {
        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.onListEmpty();
        }
    }

    @Override
    public void updateList(List<T> starList, int total) {
        // The command stores the list reference and the total as passed, so a later replay hands
        // the same list object to the view.
        UpdateListCommand command = new UpdateListCommand(starList, total);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.updateList(starList, total);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateListCommand extends
            ViewCommand<StarListView<T>> {
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> starList, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = starList;
            this.total = total;
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.updateList(items, total);
        }
    }

    @Override
    public void appendList(List<T> starList) {
        // Each appended page becomes its own queued command. Replaying the queue therefore
        // re-applies updateList followed by every appendList, in the order they were issued.
        AppendListCommand command = new AppendListCommand(starList);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.appendList(starList);
        }
        mViewCommands.afterApply(command);
    }

    public class AppendListCommand extends
            ViewCommand<StarListView<T>> {
        public final List<T> items;

        AppendListCommand(List<T> starList) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = starList;
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.appendList(items);
        }
    }

    @Override
    public void onListFailed(String msg) {
        // Failure messages are queued like data commands, so a view that attaches after a failure
        // still gets onListFailed on replay.
        ListFailedCommand command = new ListFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.onListFailed(msg);
        }
        mViewCommands.afterApply(command);
    }

    public class ListFailedCommand extends
            ViewCommand<StarListView<T>> {
        public final String message;

        ListFailedCommand(String msg) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.onListFailed(message);
        }
    }

    @Override
    public void onListMoreFailed(String msg) {
        // Same flow as onListFailed under its own listMoreFailed tag, so the two kinds of failure
        // stay distinct commands in the queue.
        ListMoreFailedCommand command = new ListMoreFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (StarListView<T> view : mViews) {
            view.onListMoreFailed(msg);
        }
        mViewCommands.afterApply(command);
    }

    public class ListMoreFailedCommand extends
            ViewCommand<StarListView<T>> {
        public final String message;

        ListMoreFailedCommand(String msg) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(StarListView<T> mStarListView) {
            mStarListView.onListMoreFailed(message);
        }
    }
}
