/*
 * Mirrors each ComposeScheduleView call onto all attached views while recording it as a
 * ViewCommand, so the same call can be re-applied to a view later through the command's apply
 * method. Every interface method follows one pattern: build the matching inner command from its
 * arguments, hand it to mViewCommands, forward the call to each view in mViews, then report it
 * applied. There are ten commands, all built with AddToEndStrategy and a fixed tag, covering
 * list-paging results and switch or delete outcomes. T is the list element type, carried unchanged
 * from updateList and appendList into their commands.
 */
package com.torviren.timespace.presenter.list2;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Each call becomes a command, is passed to mViewCommands and is forwarded to each view in mViews.
 * The list commands use the same tag strings as those in AlbumListViewState.
 */
public class ComposeScheduleViewState<T> extends MvpViewState<ComposeScheduleView<T>> implements ComposeScheduleView<T> {

    @Override
    public void showSwitchError(String msg) {
        // In every method, mViewCommands.beforeApply receives the command before any view is
        // called. mViewCommands.afterApply receives it only after all views in mViews have been
        // called.
        SwitchFailedCommand command = new SwitchFailedCommand(msg);
        mViewCommands.beforeApply(command);
        // With mViews null or empty the method returns before mViewCommands.afterApply, so only the
        // first of the two calls runs.
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.showSwitchError(msg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The command stores both scheduleId and showType, so a replay through
     * SwitchSuccessCommand.apply passes the same pair to showSwitched.
     */
    @Override
    public void showSwitched(int scheduleId, String showType) {
        SwitchSuccessCommand command = new SwitchSuccessCommand(scheduleId, showType);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.showSwitched(scheduleId, showType);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDeleteError(String msg) {
        DeleteFailedCommand command = new DeleteFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.showDeleteError(msg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Only the id is recorded; DeleteSuccessCommand.apply replays showDeleted with it and nothing
     * else.
     */
    @Override
    public void showDeleted(int scheduleId) {
        DeleteSuccessCommand command = new DeleteSuccessCommand(scheduleId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.showDeleted(scheduleId);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The end-of-list and empty-list commands carry no data, so a replay reproduces only the
     * signal itself.
     */
    @Override
    public void onListEnd() {
        ComposeListEndCommand command = new ComposeListEndCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.onListEnd();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListEmpty() {
        ComposeListEmptyCommand command = new ComposeListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.onListEmpty();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The command keeps the list reference and total as passed, not a copy, so a replay hands the
     * view whatever that list holds at replay time.
     */
    @Override
    public void updateList(List<T> list, int total) {
        ComposeUpdateListCommand command = new ComposeUpdateListCommand(list, total);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.updateList(list, total);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Unlike updateList, no total is passed; the command records only the rows given for this
     * page.
     */
    @Override
    public void appendList(List<T> list) {
        ComposeAppendListCommand command = new ComposeAppendListCommand(list);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.appendList(list);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * onListFailed and onListMoreFailed record different commands with the tags listFailed and
     * listMoreFailed, so the two failure kinds stay distinct in mViewCommands.
     */
    @Override
    public void onListFailed(String message) {
        ComposeListFailedCommand command = new ComposeListFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.onListFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onListMoreFailed(String message) {
        ComposeListMoreFailedCommand command = new ComposeListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ComposeScheduleView<T> view : mViews) {
            view.onListMoreFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Commands are inner, non-static classes so they can use the outer type parameter T; each
     * passes its tag and AddToEndStrategy.class to the ViewCommand constructor.
     */
    public class ComposeListEndCommand extends ViewCommand<ComposeScheduleView<T>> {

        ComposeListEndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        /**
         * apply calls the same view method that the outer onListEnd forwards, with no arguments.
         */
        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.onListEnd();
        }
    }

    public class ComposeListEmptyCommand extends ViewCommand<ComposeScheduleView<T>> {

        ComposeListEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.onListEmpty();
        }
    }

    /**
     * Fields are public and final, fixed at construction, and passed back unchanged in apply.
     */
    public class ComposeUpdateListCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final List<T> list;
        public final int total;

        ComposeUpdateListCommand(List<T> list, int total) {
            super("updateList", AddToEndStrategy.class);
            this.list = list;
            this.total = total;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.updateList(list, total);
        }
    }

    /**
     * Holds only the rows of one page; no total is kept.
     */
    public class ComposeAppendListCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final List<T> list;

        ComposeAppendListCommand(List<T> list) {
            super("appendList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.appendList(list);
        }
    }

    public class ComposeListFailedCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final String message;

        ComposeListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.onListFailed(message);
        }
    }

    /**
     * apply calls onListMoreFailed with the message stored at construction, matching the outer
     * method's direct call.
     */
    public class ComposeListMoreFailedCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final String message;

        ComposeListMoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.onListMoreFailed(message);
        }
    }

    /**
     * The switch and delete commands below carry per-schedule outcomes; their tags switchFailed,
     * switchSuccess, deleteFailed and deleteSuccess differ from the list tags.
     */
    public class SwitchFailedCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final String message;

        SwitchFailedCommand(String message) {
            super("switchFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.showSwitchError(message);
        }
    }

    /**
     * id holds the scheduleId given to showSwitched; apply passes id and showType back in that
     * order.
     */
    public class SwitchSuccessCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final int id;
        public final String showType;

        SwitchSuccessCommand(int id, String showType) {
            super("switchSuccess", AddToEndStrategy.class);
            this.id = id;
            this.showType = showType;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.showSwitched(id, showType);
        }
    }

    public class DeleteFailedCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final String message;

        DeleteFailedCommand(String message) {
            super("deleteFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.showDeleteError(message);
        }
    }

    /**
     * id holds the scheduleId given to showDeleted.
     */
    public class DeleteSuccessCommand extends ViewCommand<ComposeScheduleView<T>> {
        public final int id;

        DeleteSuccessCommand(int id) {
            super("deleteSuccess", AddToEndStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(ComposeScheduleView<T> view) {
            view.showDeleted(id);
        }
    }
}
