/*
 * Stands between MessageListPresenter and its attached views. Every MessageListView call is
 * wrapped in a ViewCommand that holds its arguments. The command is recorded in the command queue
 * and forwarded to each attached view. Through the command's apply, it is also replayed to views
 * that attach later. All eight commands use AddToEndStrategy, so no call replaces an earlier one,
 * and a view that attaches later receives every recorded call in order.
 */
package com.torviren.timespace.function.message;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

public class MessageListViewState<T> extends MvpViewState<MessageListView<T>> implements MessageListView<T> {
    @Override
    public void onMessageRead(int messageId) {
        ReadSuccessCommand readSuccessCommand = new ReadSuccessCommand(messageId);
        // beforeApply records the command first, so with no view attached the call is not lost but
        // waits in the queue; afterApply runs only once the attached views have been called.
        MessageListViewState.this.mViewCommands.beforeApply(readSuccessCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // With several views attached, each receives the same message id.
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.onMessageRead(messageId);
        }
        MessageListViewState.this.mViewCommands.afterApply(readSuccessCommand);
    }

    @Override
    public void showReadError(String message) {
        ReadErrorCommand readErrorCommand = new ReadErrorCommand(message);
        MessageListViewState.this.mViewCommands.beforeApply(readErrorCommand);
        // An error arriving with no view attached is still queued and shown once a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.showReadError(message);
        }
        MessageListViewState.this.mViewCommands.afterApply(readErrorCommand);
    }

    @Override
    public void onListEnd() {
        // The end and empty markers carry no arguments, so each call adds one more identical
        // command to the queue.
        ShowEndCommand showEndCommand = new ShowEndCommand();
        MessageListViewState.this.mViewCommands.beforeApply(showEndCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.onListEnd();
        }
        MessageListViewState.this.mViewCommands.afterApply(showEndCommand);
    }

    @Override
    public void onListEmpty() {
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
        MessageListViewState.this.mViewCommands.beforeApply(showEmptyCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.onListEmpty();
        }
        MessageListViewState.this.mViewCommands.afterApply(showEmptyCommand);
    }

    @Override
    public void updateList(List<T> rows, int total) {
        // The command keeps the same rows list object, so a later change to that list also shows
        // in a replay.
        UpdateListCommand updateListCommand = new UpdateListCommand(rows, total);
        MessageListViewState.this.mViewCommands.beforeApply(updateListCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.updateList(rows, total);
        }
        MessageListViewState.this.mViewCommands.afterApply(updateListCommand);
    }

    @Override
    public void appendList(List<T> rows) {
        // Each page of rows becomes its own command, so a replay appends the pages in the order
        // they arrived.
        AppendListCommand appendListCommand = new AppendListCommand(rows);
        MessageListViewState.this.mViewCommands.beforeApply(appendListCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.appendList(rows);
        }
        MessageListViewState.this.mViewCommands.afterApply(appendListCommand);
    }

    @Override
    public void onListFailed(String message) {
        // The failure text is stored with the command, so a replay shows the same message.
        LoadFailedCommand loadFailedCommand = new LoadFailedCommand(message);
        MessageListViewState.this.mViewCommands.beforeApply(loadFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.onListFailed(message);
        }
        MessageListViewState.this.mViewCommands.afterApply(loadFailedCommand);
    }

    @Override
    public void onListMoreFailed(String message) {
        LoadMoreFailedCommand loadMoreFailedCommand = new LoadMoreFailedCommand(message);
        MessageListViewState.this.mViewCommands.beforeApply(loadMoreFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MessageListView<T> viewState : MessageListViewState.this.mViews) {
            viewState.onListMoreFailed(message);
        }
        MessageListViewState.this.mViewCommands.afterApply(loadMoreFailedCommand);
    }

    /**
     * Each command class below pairs one view method with the arguments captured when it was
     * called; apply repeats that call on a single view.
     */
    public class LoadMoreFailedCommand extends ViewCommand<MessageListView<T>> {
        public final String message;

        LoadMoreFailedCommand(String msg) {
            // The tag string and strategy class go to ViewCommand; AddToEndStrategy keeps every
            // instance.
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.onListMoreFailed(message);
        }
    }

    public class LoadFailedCommand extends ViewCommand<MessageListView<T>> {
        public final String message;

        LoadFailedCommand(String msg) {
            super("listFailed", AddToEndStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.onListFailed(message);
        }
    }

    /**
     * items refers to the rows list passed to appendList.
     */
    public class AppendListCommand extends ViewCommand<MessageListView<T>> {
        public final List<T> items;

        AppendListCommand(List<T> rows) {
            super("appendList", AddToEndStrategy.class);
            this.items = rows;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.appendList(items);
        }
    }

    public class UpdateListCommand extends ViewCommand<MessageListView<T>> {
        public final List<T> rows;
        /**
         * total is passed through as given; this class never reads it.
         */
        public final int total;

        UpdateListCommand(List<T> rows, int total) {
            super("updateList", AddToEndStrategy.class);
            this.rows = rows;
            this.total = total;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.updateList(rows, total);
        }
    }

    /**
     * Has no fields: replaying it only calls onListEmpty again.
     */
    public class ShowEmptyCommand extends ViewCommand<MessageListView<T>> {

        ShowEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.onListEmpty();
        }
    }

    public class ShowEndCommand extends ViewCommand<MessageListView<T>> {

        ShowEndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.onListEnd();
        }
    }

    /**
     * Carries the text of a failed mark-read request.
     */
    public class ReadErrorCommand extends ViewCommand<MessageListView<T>> {
        public final String message;

        ReadErrorCommand(String msg) {
            super("readError", AddToEndStrategy.class);
            this.message = msg;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.showReadError(message);
        }
    }

    /**
     * A replay marks the same message id read again on a view that attaches later.
     */
    public class ReadSuccessCommand extends ViewCommand<MessageListView<T>> {
        public final int messageId;

        ReadSuccessCommand(int messageId) {
            super("readSuccess", AddToEndStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MessageListView<T> view) {
            view.onMessageRead(messageId);
        }
    }
}
