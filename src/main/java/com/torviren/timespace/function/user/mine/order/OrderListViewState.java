/*
 * Records and forwards each list callback from the order list presenter to the attached list
 * views, generic over the row type. Every method builds the matching command and passes it to
 * beforeApply. It stops if no view is attached; otherwise it calls each attached view and then
 * afterApply. All six commands use AddToEndStrategy, so a view that attaches later gets the whole
 * sequence replayed, for example updateList followed by each appendList, rebuilding the list page
 * by page.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.List;

/**
 * @Description: 订单列表的ViewState
 */
public class OrderListViewState<T> extends MvpViewState<OrderListView<T>>
        implements OrderListView<T> {


    /**
     * {@inheritDoc}
     */
    @Override
    public void onListEnd() {
        ListEndCommand command = new ListEndCommand();
        // Calling beforeApply before the view check keeps the end marker in the queue even while
        // no view is attached.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.onListEnd();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListEmpty() {
        // An empty result is queued as well, so a later-attached view shows the empty state too.
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.onListEmpty();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateList(List<T> items, int total) {
        // The second argument is the total from the presenter; the command keeps it in a field
        // named page.
        UpdateListCommand command = new UpdateListCommand(items, total);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.updateList(items, total);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void appendList(List<T> items) {
        // Append commands are not merged with the update before them; each page's rows form a
        // separate queued command.
        AppendListCommand command = new AppendListCommand(items);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.appendList(items);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListFailed(String message) {
        // Used when the first page fails; the message is kept in the command for replay.
        ListFailedCommand command =
                new ListFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.onListFailed(message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListMoreFailed(String message) {
        // Used when a later page fails; it is queued like the first-page failure, so both kinds
        // replay in arrival order.
        ListMoreFailedCommand command = new ListMoreFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderListView<T> viewCommand : mViews) {
            viewCommand.onListMoreFailed(message);
        }

        mViewCommands.afterApply(command);
    }


    public class UpdateListCommand
            extends ViewCommand<OrderListView<T>> {
        /**
         * The list reference is held as given, so a replay sees that same list object, including
         * any later changes to it.
         */
        public final List<T> items;
        /**
         * Holds whatever was passed as total, and apply hands it back as updateList's second
         * argument.
         */
        public final int page;

        UpdateListCommand(List<T> items, int page) {
            // Nothing is removed from the queue, so a refresh adds a new updateList after the
            // older page commands rather than replacing them.
            super("updateList", AddToEndStrategy.class);
            this.items = items;
            this.page = page;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.updateList(items, page);
        }
    }

    public class AppendListCommand
            extends ViewCommand<OrderListView<T>> {
        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", AddToEndStrategy.class);
            // Each appended page keeps its own rows reference for replay.
            this.items = items;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.appendList(items);
        }
    }


    public class ListEndCommand
            extends ViewCommand<OrderListView<T>> {
        ListEndCommand() {
            // No arguments; replay just repeats onListEnd.
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand
            extends ViewCommand<OrderListView<T>> {
        ListEmptyCommand() {
            // No arguments; replay just repeats onListEmpty.
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    public class ListFailedCommand
            extends ViewCommand<OrderListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            // Message kept so that replay shows the same first-page failure text.
            this.message = message;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand
            extends ViewCommand<OrderListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            // Message kept so that replay shows the same later-page failure text.
            this.message = message;
        }

        @Override
        public void apply(OrderListView<T> mvpView) {
            mvpView.onListMoreFailed(message);
        }
    }
}
