/*
 * Moxy view state for ListView that forwards each call to the attached views while recording a
 * command object for it. Each nested command keeps the call's arguments and repeats the same
 * method in apply, so the view state can replay the call on views that attach later. All six
 * commands use AddToEndStrategy, which appends each command to the queue rather than replacing
 * earlier ones.
 */
package com.torviren.timespace.function.base;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.List;

/**
 * Each call builds a command holding its arguments, passes it to mViewCommands.beforeApply, then
 * calls the same method on every view in mViews.
 */
public class ListViewDispatcher<T> extends MvpViewState<ListView<T>> implements ListView<T> {

    @Override
    public void onListEnd() {
        // The command goes to beforeApply before any view is called, so it is queued even when no
        // view is attached yet.
        ListEndCommand arg = new ListEndCommand();
        mViewCommands.beforeApply(arg);

        // mViewCommands.afterApply runs only when at least one view in mViews received the call.
        // With mViews null or empty, only mViewCommands.beforeApply has run.
        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.onListEnd();
            }

            mViewCommands.afterApply(arg);
        }
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand arg = new ListEmptyCommand();
        mViewCommands.beforeApply(arg);

        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.onListEmpty();
            }

            mViewCommands.afterApply(arg);
        }
    }

    @Override
    public void updateList(List<T> data, int total) {
        UpdateListCommand arg = new UpdateListCommand(data, total);
        mViewCommands.beforeApply(arg);

        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.updateList(data, total);
            }

            mViewCommands.afterApply(arg);
        }
    }

    @Override
    public void appendList(List<T> data) {
        AppendListCommand arg = new AppendListCommand(data);
        mViewCommands.beforeApply(arg);

        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.appendList(data);
            }

            mViewCommands.afterApply(arg);
        }
    }

    @Override
    public void onListFailed(String message) {
        ListFailedCommand arg = new ListFailedCommand(message);
        mViewCommands.beforeApply(arg);

        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.onListFailed(message);
            }

            mViewCommands.afterApply(arg);
        }
    }

    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand arg = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(arg);

        if (mViews != null && !mViews.isEmpty()) {
            for (ListView<T> v : mViews) {
                v.onListMoreFailed(message);
            }

            mViewCommands.afterApply(arg);
        }
    }

    public class ListEndCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        ListEndCommand() {
            // The tag and strategy class are handed to ViewCommand; with AddToEndStrategy repeated
            // list-end calls each stay in the queue.
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ListView<T> view) {
            view.onListEmpty();
        }
    }

    public class UpdateListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        /**
         * data is stored as passed, not copied, so a replay hands views the same list object, with
         * total kept alongside.
         */
        public final List<T> data;
        public final int total;

        UpdateListCommand(List<T> data, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void apply(ListView<T> view) {
            view.updateList(data, total);
        }
    }

    public class AppendListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        public final List<T> data;

        AppendListCommand(List<T> data) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ListView<T> view) {
            view.appendList(data);
        }
    }

    public class ListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            // The message is kept so a replay shows the same error text.
            this.message = message;
        }

        @Override
        public void apply(ListView<T> view) {
            view.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            // Queued like the rest, so a view that attaches later gets this call too, which in
            // BaseListView shows the toast again.
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ListView<T> view) {
            view.onListMoreFailed(message);
        }
    }
}
