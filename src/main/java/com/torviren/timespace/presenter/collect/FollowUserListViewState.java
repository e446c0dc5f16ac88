/*
 * Moxy view state for FollowUserListView: it records every list callback as a command and forwards
 * it to attached views. Each method builds its command, passes it to mViewCommands.beforeApply and
 * calls the same method on each attached view. It runs afterApply only when at least one view was
 * attached. Every command uses AddToEndStrategy, so the queue keeps each call in order and replays
 * them all to a view that attaches later, rebuilding its list step by step.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;

public class FollowUserListViewState<T> extends MvpViewState<FollowUserListView<T>> implements FollowUserListView<T> {

    /**
     * The presenter reports this when no more pages exist; it is queued like the rest, so a
     * reattached view sees the end marker after the pages it replays.
     */
    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        // Queuing first means the end marker survives while no view is attached.
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.onListEnd();
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.onListEmpty();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * For example, updateList(page1, 40), appendList(page2) and onListEnd() while detached replay
     * those three calls in that order on attach.
     */
    @Override
    public void updateList(List<T> list, int total) {
        // The command keeps the list reference it is given, so later changes to that list also
        // appear on replay.
        UpdateListCommand command = new UpdateListCommand(list, total);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.updateList(list, total);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void appendList(List<T> list) {
        // Each appended page adds one more command, so the queue grows with every page, and under
        // this strategy a refresh's updateList does not remove earlier entries.
        AppendListCommand command = new AppendListCommand(list);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.appendList(list);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Failures are queued too, so a view attaching after a failed load still receives
     * onListFailed, followed by any later successes.
     */
    @Override
    public void onListFailed(String error) {
        ListFailedCommand command = new ListFailedCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.onListFailed(error);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Follows the same pattern as onListFailed, tagged listMoreFailed so the queue holds the two
     * failure kinds as distinct commands.
     */
    @Override
    public void onListMoreFailed(String error) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<FollowUserListView<T>> iterator = mViews.iterator();

            while (iterator.hasNext()) {
                FollowUserListView<T> viewCommands = iterator.next();
                viewCommands.onListMoreFailed(error);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays appendList with the stored list.
     */
    public class AppendListCommand extends ViewCommand<FollowUserListView<T>> {
        public final List<T> list;

        AppendListCommand(List<T> list) {
            // Tags are fixed strings; AddToEndStrategy does not use them to drop earlier commands.
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.appendList(this.list);
        }
    }

    /**
     * Carries the rows and the total from the first page's reply.
     */
    public class UpdateListCommand extends ViewCommand<FollowUserListView<T>> {
        public final List<T> list;
        public final int total;

        UpdateListCommand(List<T> list, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
            this.total = total;
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.updateList(this.list, this.total);
        }
    }

    /**
     * Carries no data; apply only calls onListEmpty.
     */
    public class ListEmptyCommand extends ViewCommand<FollowUserListView<T>> {
        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.onListEmpty();
        }
    }

    public class ListEndCommand extends ViewCommand<FollowUserListView<T>> {
        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.onListEnd();
        }
    }

    /**
     * Stores the error text for onListFailed on replay.
     */
    public class ListFailedCommand extends ViewCommand<FollowUserListView<T>> {
        public final String error;

        ListFailedCommand(String error) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.onListFailed(this.error);
        }
    }

    /**
     * Stores the error text for onListMoreFailed on replay.
     */
    public class ListMoreFailedCommand extends ViewCommand<FollowUserListView<T>> {
        public final String error;

        ListMoreFailedCommand(String error) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(FollowUserListView<T> viewCommands) {
            viewCommands.onListMoreFailed(this.error);
        }
    }
}
