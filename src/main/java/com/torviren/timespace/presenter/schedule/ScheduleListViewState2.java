/*
 * Gives ScheduleListView2 one ViewCommand subclass for each of the six list callbacks shown, so
 * the MvpViewState base can keep every call and replay it on a view later. Every command uses
 * AddToEndStrategy, so each call is queued after the ones before it and a replay runs updates,
 * appends, ends and failures in the order they were first sent.
 */
package com.torviren.timespace.presenter.schedule;

import java.util.List;

/**
 * Records each list call as a command and passes it to every ScheduleListView2 in mViews. Every
 * method follows one order: mViewCommands.beforeApply with the command, return if mViews is null or
 * empty, call each view, then mViewCommands.afterApply with the same command.
 */
public class ScheduleListViewState2<T> extends com.arellomobile.mvp.viewstate.MvpViewState<ScheduleListView2<T>> implements ScheduleListView2<T> {

    /**
     * Takes no arguments, so its command has no fields to store.
     */
    @Override
    public void onListEnd() {
        ListEndCommand listEndCommand = new ListEndCommand();
        mViewCommands.beforeApply(listEndCommand);
        // If mViews has no views, mViewCommands.afterApply is skipped for this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(listEndCommand);
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand listEmptyCommand = new ListEmptyCommand();
        mViewCommands.beforeApply(listEmptyCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(listEmptyCommand);
    }

    /**
     * The rows are kept by reference along with total, so a replay hands views the same list
     * object.
     */
    @Override
    public void updateList(List<T> list, int total) {
        UpdateListCommand updateListCommand = new UpdateListCommand(list, total);
        mViewCommands.beforeApply(updateListCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.updateList(list, total);
        }
        // Reached only after every view in mViews has received the list.
        mViewCommands.afterApply(updateListCommand);
    }

    /**
     * Each append is queued as its own command, so a replay repeats every append in the order they
     * arrived.
     */
    @Override
    public void appendList(List<T> list) {
        AppendListCommand appendListCommand = new AppendListCommand(list);
        mViewCommands.beforeApply(appendListCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.appendList(list);
        }
        mViewCommands.afterApply(appendListCommand);
    }

    /**
     * The presenter sends this for failures on the first page or its retry; onListMoreFailed
     * covers later pages.
     */
    @Override
    public void onListFailed(String message) {
        ListFailedCommand listFailedCommand = new ListFailedCommand(message);
        mViewCommands.beforeApply(listFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(listFailedCommand);
    }

    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand listMoreFailedCommand = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(listMoreFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ScheduleListView2<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(listMoreFailedCommand);
    }

    /**
     * Each command holds the arguments of one call, and apply repeats that call on a view. Each
     * command passes a distinct tag string, and all of them pass the same class.
     */
    public class ListEndCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {

        /**
         * Takes no arguments because onListEnd has none to replay.
         */
        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {


        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.onListEmpty();
        }
    }

    /**
     * Holds both the rows and the total count, since updateList needs both when it is replayed.
     */
    public class UpdateListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {
        public final List<T> list;
        public final int total;


        UpdateListCommand(List<T> list, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
            this.total = total;
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.updateList(list, total);
        }
    }

    /**
     * Holds one page of rows, to be appended again on replay.
     */
    public class AppendListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {
        public final List<T> list;


        AppendListCommand(List<T> list) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.appendList(list);
        }
    }

    /**
     * Holds the text of a first-load failure.
     */
    public class ListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {
        public final String message;


        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.onListFailed(message);
        }
    }

    /**
     * Holds the text of a load-more failure, kept apart from ListFailedCommand by its own tag.
     */
    public class ListMoreFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ScheduleListView2<T>> {
        public final String message;


        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleListView2<T> mViewObject) {
            mViewObject.onListMoreFailed(message);
        }
    }
}
