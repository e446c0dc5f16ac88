/*
 * Records every paged-list call as a ViewCommand and forwards it to all attached AlbumListView
 * instances, so a recorded command can later be applied to a view. There are six methods and six
 * matching inner commands, one for each of these callbacks: end, empty, replace with total,
 * append, first-load failure and load-more failure. All commands use AddToEndStrategy and the tags
 * listEnd, listEmpty, updateList, appendList, listFailed and listMoreFailed.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Paged-list view state. Every ListView call becomes a command that is passed to mViewCommands and
 * then forwarded to each view in mViews.
 */
public class AlbumListViewState<T> extends MvpViewState<AlbumListView<T>> implements AlbumListView<T> {

    @Override
    public void onListEnd() {
        // mViewCommands.beforeApply takes the command before any view is called.
        // mViewCommands.afterApply takes it only after every view in mViews has been called.
        ListEndCommand command = new ListEndCommand();
        mViewCommands.beforeApply(command);
        // With no attached views the method returns right after beforeApply, so the command is
        // recorded but afterApply is skipped.
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateList(List<T> list, int total) {
        // list and total are stored as passed; the command keeps the same list reference, not a
        // copy.
        UpdateListCommand command = new UpdateListCommand(list, total);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.updateList(list, total);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void appendList(List<T> list) {
        AppendListCommand command = new AppendListCommand(list);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.appendList(list);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListFailed(String message) {
        // The two failure methods record different commands, listFailed and listMoreFailed, and
        // call different view methods.
        ListFailedCommand command = new ListFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumListView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Inner, non-static classes, so each command can name the outer type parameter T; the
     * constructor fixes the tag and AddToEndStrategy.class.
     */
    public class ListEndCommand extends ViewCommand<AlbumListView<T>> {

        ListEndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListEmptyCommand extends ViewCommand<AlbumListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.onListEmpty();
        }
    }

    /**
     * apply replays updateList with the stored list and total, exactly as the outer method
     * forwarded them.
     */
    public class UpdateListCommand extends ViewCommand<AlbumListView<T>> {
        public final List<T> list;
        public final int total;

        UpdateListCommand(List<T> list, int total) {
            super("updateList", AddToEndStrategy.class);
            this.list = list;
            this.total = total;
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.updateList(list, total);
        }
    }

    /**
     * Holds the rows of one page only; no total is kept.
     */
    public class AppendListCommand extends ViewCommand<AlbumListView<T>> {
        public final List<T> list;

        AppendListCommand(List<T> list) {
            super("appendList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.appendList(list);
        }
    }

    public class ListFailedCommand extends ViewCommand<AlbumListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.onListFailed(message);
        }
    }

    /**
     * apply calls onListMoreFailed with the message stored at construction.
     */
    public class ListMoreFailedCommand extends ViewCommand<AlbumListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AlbumListView<T> view) {
            view.onListMoreFailed(message);
        }
    }
}
