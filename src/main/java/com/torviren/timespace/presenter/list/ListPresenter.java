/*
 * Records each list-screen call as a Moxy command and forwards it to every attached view. Each
 * ProductListView method builds its matching nested ViewCommand and passes it to
 * mViewCommands.beforeApply. It then calls the same method on each attached view, and calls
 * afterApply only if at least one view was present. All commands use AddToEndStrategy, so each
 * call is appended to the stored queue, and a view that attaches later is replayed the whole
 * history in call order.
 */
package com.torviren.timespace.presenter.list;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;

/**
 * View state for list screens: records each command and forwards it to the attached views.
 */
public class ListPresenter<T> extends MvpViewState<ProductListView<T>> implements ProductListView<T> {

    /**
     * Carries the message of a failed follow-up load, and apply replays it through
     * onListMoreFailed. The tag string passed to super identifies the command inside the stored
     * queue.
     */
    public class MoreFailedCommand extends ViewCommand<ProductListView<T>> {
        public final String message;

        MoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.onListMoreFailed(message);
        }
    }

    /**
     * Carries the message of a failed load and replays it through onListFailed. It is queued like
     * every other command, so a view attaching later also sees the failure.
     */
    public class FailedCommand extends ViewCommand<ProductListView<T>> {
        public final String message;

        FailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.onListFailed(message);
        }
    }

    /**
     * Holds the list reference given to appendList, not a copy. Each append is queued separately,
     * so a late view receives every appended chunk in the order it arrived.
     */
    public class AppendCommand extends ViewCommand<ProductListView<T>> {
        public final List<T> items;

        AppendCommand(List<T> products) {
            super("appendList", AddToEndStrategy.class);
            this.items = products;
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.appendList(items);
        }
    }


    /**
     * Keeps both the rows and the total, so a replayed update shows the same count that the live
     * call passed.
     */
    public class UpdateCommand extends ViewCommand<ProductListView<T>> {
        public final List<T> items;
        public final int total;

        UpdateCommand(List<T> products, int total) {
            super("updateList", AddToEndStrategy.class);
            this.items = products;
            this.total = total;
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.updateList(items, total);
        }
    }

    /**
     * Has no payload. Its presence in the queue is what lets a view attaching later show the empty
     * state.
     */
    public class EmptyCommand extends ViewCommand<ProductListView<T>> {
        EmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.onListEmpty();
        }
    }

    public class EndCommand extends ViewCommand<ProductListView<T>> {
        EndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(ProductListView<T> viewProductListView) {
            viewProductListView.onListEnd();
        }
    }

    /**
     * Builds and records the command before touching any view, so it is kept even when nothing is
     * attached. With no views, afterApply is skipped and only the queued copy remains for the next
     * view.
     */
    @Override
    public void onListEnd() {
        EndCommand command = new EndCommand();

        mViewCommands.beforeApply(command);
        // mViews may be null or empty before any view attaches, and both cases skip the loop.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListEnd();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEmpty() {
        EmptyCommand command = new EmptyCommand();

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Uses the same record-then-forward pattern as onListEnd, handing items and total unchanged to
     * each view and to the stored command.
     */
    @Override
    public void updateList(List<T> items, int total) {
        UpdateCommand command = new UpdateCommand(items, total);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().updateList(items, total);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void appendList(List<T> items) {
        AppendCommand command = new AppendCommand(items);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().appendList(items);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The message goes into the stored command as well as to the live views, so a view attaching
     * later gets the same text.
     */
    @Override
    public void onListFailed(String message) {
        FailedCommand command = new FailedCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListFailed(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListMoreFailed(String message) {
        MoreFailedCommand command = new MoreFailedCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<ProductListView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListMoreFailed(message);
            }
            mViewCommands.afterApply(command);
        }
    }
}
