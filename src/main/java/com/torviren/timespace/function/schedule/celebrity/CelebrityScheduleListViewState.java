/*
 * Turns every call on CelebrityScheduleListView into a command that holds its arguments, then
 * replays it to views. Each method follows the same steps: it builds the command, queues it with
 * mViewCommands.beforeApply, calls the same method on each attached view, and finally calls
 * afterApply. Every command uses AddToEndStrategy, so it is appended to the queue. A view that
 * attaches later therefore receives the whole history in call order. When no view is attached, the
 * method stops right after queueing, and the command waits for the next view.
 */
package com.torviren.timespace.function.schedule.celebrity;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.List;

/**
 * View state of CelebrityScheduleListView: queues each list call as a command, then forwards it to
 * the attached views.
 */
public class CelebrityScheduleListViewState<T> extends MvpViewState<CelebrityScheduleListView<T>> implements CelebrityScheduleListView<T> {

    @Override
    public void onListEnd() {
        OnListEndCommand command = new OnListEndCommand();
        // Queueing comes before the view check. This is what lets a view that is not yet attached
        // still receive the call later.
        mViewCommands.beforeApply(command);
        // The early return skips afterApply, but the command has already been queued, so nothing
        // is lost.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * apply replays onListEnd on a view attached after the original call.
     */
    public class OnListEndCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        OnListEndCommand() {
            super("onListEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    @Override
    public void onListEmpty() {
        OnListEmptyCommand command = new OnListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    public class OnListEmptyCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        OnListEmptyCommand() {
            super("onListEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    @Override
    public void updateList(List<T> data, int total) {
        // The command keeps the same list reference, not a copy. Anything done to data after this
        // call is what a later view sees on replay.
        UpdateListCommand command = new UpdateListCommand(data, total);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.updateList(data, total);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateListCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        public final List<T> data;
        public final int total;

        UpdateListCommand(List<T> data, int total) {
            // Under AddToEndStrategy, repeated updateList calls all stay queued. A newly attached
            // view replays every update in turn rather than only the last one.
            super("updateList", AddToEndStrategy.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.updateList(data, total);
        }
    }

    @Override
    public void appendList(List<T> data) {
        // Each appended page is its own command. Replaying them in order after the preceding
        // updateList rebuilds the list page by page.
        AppendListCommand command = new AppendListCommand(data);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.appendList(data);
        }
        mViewCommands.afterApply(command);
    }

    public class AppendListCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        public final List<T> data;

        AppendListCommand(List<T> data) {
            super("appendList", AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.appendList(data);
        }
    }

    @Override
    public void onListFailed(String message) {
        // The failure message is stored so a late view can still show it.
        OnListFailedCommand command = new OnListFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    public class OnListFailedCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        public final String message;

        OnListFailedCommand(String message) {
            super("onListFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    @Override
    public void onListMoreFailed(String message) {
        // Load-more failures are queued separately from first-load failures, so a view can tell
        // the two apart on replay.
        OnListMoreFailedCommand command = new OnListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (CelebrityScheduleListView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    public class OnListMoreFailedCommand extends ViewCommand<CelebrityScheduleListView<T>> {
        public final String message;

        OnListMoreFailedCommand(String message) {
            super("onListMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CelebrityScheduleListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }
}
