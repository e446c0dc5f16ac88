/*
 * Queues and forwards the six list events of a ScheduleView, the same calls SchedulePresenter
 * makes, so a recreated schedule screen gets its loaded pages and last status back. Every method
 * builds a command with its arguments, records it via beforeApply before checking for views,
 * delivers it to each attached view, and then calls afterApply if any view was present. With
 * AddToEndStrategy on all commands the queue only grows: a reload followed by two loadMore calls
 * leaves updateList, appendList, appendList queued after whatever came before the reload.
 */
package com.torviren.timespace.presenter.schedule2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * @Description : 日程列表的状态
 */
public class ScheduleViewState<T> extends MvpViewState<ScheduleView<T>> implements ScheduleView<T> {

    @Override
    public void onListEnd() {
        // Sent by SchedulePresenter when the last response marks the end or an unsuccessful empty
        // reply comes for a page after the first.
        ListEndCommand command = new ListEndCommand();
        mViewCommands.beforeApply(command);
        // A null or empty view set skips delivery and afterApply, but the command queued above
        // still replays when a view attaches.
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.onListEnd();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.onListEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void updateList(List<T> items, int total) {
        // Total is queued alongside the first page's rows, so a replay restores the count the view
        // showed before it was recreated.
        UpdateListCommand command = new UpdateListCommand(items, total);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.updateList(items, total);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void appendList(List<T> items) {
        // Later pages queue one command each, so the order of queued commands is the order pages
        // arrived.
        AppendListCommand command = new AppendListCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.appendList(items);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListFailed(String msg) {
        // Used when no page has loaded yet; onListMoreFailed below covers failures after at least
        // one page.
        ListFailedCommand command = new ListFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.onListFailed(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListMoreFailed(String msg) {
        ListMoreFailedCommand command = new ListMoreFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (ScheduleView<T> view : mViews) {
                view.onListMoreFailed(msg);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Carries no data; apply only calls onListEnd on the view being replayed to.
     */
    public class ListEndCommand extends ViewCommand<ScheduleView<T>> {

        ListEndCommand(){
            super("listEnd", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends ViewCommand<ScheduleView<T>> {

        ListEmptyCommand(){
            super("listEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    public class UpdateListCommand extends ViewCommand<ScheduleView<T>> {

        /**
         * The rows list is kept by reference, so later changes to that same list object also
         * appear when the command is replayed.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.updateList(items, total);
        }
    }

    public class AppendListCommand extends ViewCommand<ScheduleView<T>> {

        /**
         * Holds one later page of rows, replayed through appendList so it is added after the rows
         * already shown.
         */
        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.appendList(items);
        }
    }

    /**
     * Keeps the error message so a view attached after the failure still receives it through
     * onListFailed.
     */
    public class ListFailedCommand extends ViewCommand<ScheduleView<T>> {

        public final String message;

        ListFailedCommand(String message){
            super("listFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    /**
     * Keeps the message of a failed later page, replayed through onListMoreFailed so the rows
     * already loaded are not treated as a failed first load.
     */
    public class ListMoreFailedCommand extends ViewCommand<ScheduleView<T>> {

        public final String message;

        ListMoreFailedCommand(String message){
            super("listMoreFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ScheduleView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }

}
