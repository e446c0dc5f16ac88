/*
 * Records every ScheduleListView list callback as a Moxy command and forwards it to the attached
 * views. Each method creates its command, calls mViewCommands.beforeApply and invokes the same
 * method on each attached view. It calls afterApply only when the view set is neither null nor
 * empty. All six commands use AddToEndStrategy, so every call stays queued in call order and is
 * replayed in full to a view that attaches later.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;

/**
 * Uses the same six tags as FollowUserListViewState but binds its commands to ScheduleListView.
 */
public class ListViewState<T> extends MvpViewState<ScheduleListView<T>> implements ScheduleListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        // The command is queued before the view check, so an end reported while detached is not
        // lost.
        mViewCommands.beforeApply(command);

        // When no view is attached, delivery waits for replay and afterApply is not called.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.onListEnd();
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * Queued the same way, so an empty result survives while no view is attached.
     */
    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.onListEmpty();
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * For example, updateList(rows, 30) and then appendList(more) while detached replay both
     * calls, in that order, when a view attaches.
     */
    @Override
    public void updateList(List<T> data, int total) {
        // The list is kept by reference, so later edits to it show up on replay.
        UpdateListCommand command = new UpdateListCommand(data, total);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.updateList(data, total);
            }

            mViewCommands.afterApply(command);
        }

    }

    @Override
    public void appendList(List<T> current) {
        // Every appended page is one more queued command; under AddToEndStrategy an updateList
        // does not clear earlier ones.
        AppendListCommand command = new AppendListCommand(current);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.appendList(current);
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * A failure reported after pages have loaded is replayed after those pages, matching the
     * original call order.
     */
    @Override
    public void onListFailed(String message) {
        ListFailedCommand command = new ListFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.onListFailed(message);
            }

            mViewCommands.afterApply(command);
        }

    }

    @Override
    public void onListMoreFailed(String message) {
        // Kept apart from listFailed by its own tag and callback.
        ListMoreFailedCommand command = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ScheduleListView<T>> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                ScheduleListView<T> viewCommands = iterator.next();
                viewCommands.onListMoreFailed(message);
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * Failure commands store only the message, and apply hands it back unchanged, null included.
     */
    public class ListMoreFailedCommand extends ViewCommand<ScheduleListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.onListMoreFailed(this.message);
        }
    }

    public class ListFailedCommand extends ViewCommand<ScheduleListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.onListFailed(this.message);
        }
    }

    /**
     * Holds the appended rows under the field name current, matching the method parameter.
     */
    public class AppendListCommand extends ViewCommand<ScheduleListView<T>> {
        public final List<T> current;

        AppendListCommand(List<T> current) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.current = current;
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.appendList(this.current);
        }
    }

    /**
     * Keeps data and total together so the replayed updateList shows the same total.
     */
    public class UpdateListCommand extends ViewCommand<ScheduleListView<T>> {
        public final int total;
        public final List<T> data;

        UpdateListCommand(List<T> data, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.updateList(this.data, this.total);
        }
    }

    /**
     * The empty and end commands carry no state; replay just repeats the callback.
     */
    public class ListEmptyCommand extends ViewCommand<ScheduleListView<T>> {
        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.onListEmpty();
        }
    }

    public class ListEndCommand extends ViewCommand<ScheduleListView<T>> {
        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleListView<T> viewCommands) {
            viewCommands.onListEnd();
        }
    }
}
