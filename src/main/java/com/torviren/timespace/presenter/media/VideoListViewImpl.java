/*
 * Keeps video-list callbacks as queued commands and forwards them to attached VideoListView
 * screens. Each method stores its arguments in a ViewCommand, registers it with mViewCommands, and
 * then calls every attached view. If none is attached, it returns once the command is registered.
 * AddToEndStrategy keeps every command at the end of the queue, and each command's apply repeats
 * the call for a view that attaches later, in the original order.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

public class VideoListViewImpl<T> extends MvpViewState<VideoListView<T>> implements VideoListView<T> {

    /**
     * Carries nothing, so each instance replays the same onListEnd call.
     */
    public class ListEndCommand extends ViewCommand<VideoListView<T>> {

        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.onListEnd();
        }

    }

    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        // Queued before the attached-view check, so the signal survives a moment with no screen
        // attached.
        mViewCommands.beforeApply(command);
        // Returning here also skips afterApply, which runs only after delivery to at least one
        // view.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Sent when a response has no rows; carries no arguments.
     */
    public class ListEmptyCommand extends ViewCommand<VideoListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.onListEmpty();
        }

    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Stores the list reference and total from updateList so the pair can be replayed unchanged.
     */
    public class UpdateListCommand extends ViewCommand<VideoListView<T>> {

        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> list, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            items = list;
            this.total = total;
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.updateList(items, total);
        }

    }

    /**
     * VideoListPresenter calls this for a non-empty response marked as the first page.
     */
    @Override
    public void updateList(List<T> items, int total) {
        UpdateListCommand command = new UpdateListCommand(items, total);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.updateList(items, total);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * One page of rows; each append is queued on its own, so a later view receives the pages in
     * sequence.
     */
    public class AppendListCommand extends ViewCommand<VideoListView<T>> {

        public final List<T> items;

        AppendListCommand(List<T> list) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            items = list;
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.appendList(items);
        }
    }

    /**
     * Used for non-empty responses that are not flagged as the first page.
     */
    @Override
    public void appendList(List<T> items) {
        AppendListCommand command = new AppendListCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.appendList(items);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Holds the message for a failed first-page load.
     */
    public class ListFailedCommand extends ViewCommand<VideoListView<T>> {

        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.onListFailed(message);
        }

    }

    /**
     * Reached from VideoListPresenter only when the failed request was for page 1.
     */
    @Override
    public void onListFailed(String message) {
        ListFailedCommand command = new ListFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.onListFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Holds the message for a failed load of a later page, tagged separately from first-load
     * failures.
     */
    public class ListMoreFailedCommand extends ViewCommand<VideoListView<T>> {

        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VideoListView<T> viewToApply) {
            viewToApply.onListMoreFailed(message);
        }

    }

    /**
     * Same queue-then-forward order as the other list callbacks.
     */
    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoListView<T> item : mViews) {
            item.onListMoreFailed(message);
        }
        mViewCommands.afterApply(command);
    }

}
