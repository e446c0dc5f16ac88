package com.torviren.timespace.presenter.delegation;

import com.arellomobile.mvp.a.a_2;

import java.util.List;

/**
 * Each method builds a command and passes it to a_4.a. It then forwards the call to every view in
 * b, and finally passes the command to a_4.b.
 */
public class DelegationListViewState<T> extends a_2<DelegationListView<T>> implements DelegationListView<T> {

    @Override
    public void showCancelError(String message) {
        DelegationListViewState.CancelOrderFailedCommand cmd = new DelegationListViewState.CancelOrderFailedCommand(message);
        a_4.a(cmd);
        // With b null or empty this returns before a_4.b is reached. Every method below has the
        // same shape.
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.showCancelError(message);
        }
        a_4.b(cmd);
    }

    @Override
    public void showCancelSuccess() {
        DelegationListViewState.CancelOrderSuccessCommand cmd = new DelegationListViewState.CancelOrderSuccessCommand();
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.showCancelSuccess();
        }
        a_4.b(cmd);
    }

    @Override
    public void onListEnd() {
        DelegationListViewState.ListEndCommand cmd = new DelegationListViewState.ListEndCommand();
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.onListEnd();
        }
        a_4.b(cmd);
    }

    @Override
    public void onListEmpty() {
        DelegationListViewState.ListEmptyCommand cmd = new DelegationListViewState.ListEmptyCommand();
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.onListEmpty();
        }
        a_4.b(cmd);
    }

    @Override
    public void updateList(List<T> items, int total) {
        // The command keeps both the list reference and the total, and passes both to updateList
        // when it runs.
        DelegationListViewState.UpdateListCommand cmd = new DelegationListViewState.UpdateListCommand(items, total);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.updateList(items, total);
        }
        a_4.b(cmd);
    }

    @Override
    public void appendList(List<T> items) {
        DelegationListViewState.AppendListCommand cmd = new DelegationListViewState.AppendListCommand(items);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.appendList(items);
        }
        a_4.b(cmd);
    }

    @Override
    public void onListFailed(String message) {
        DelegationListViewState.ListFailedCommand cmd = new DelegationListViewState.ListFailedCommand(message);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.onListFailed(message);
        }
        a_4.b(cmd);
    }

    @Override
    public void onListMoreFailed(String message) {
        DelegationListViewState.ListMoreFailedCommand cmd = new DelegationListViewState.ListMoreFailedCommand(message);
        a_4.a(cmd);
        if (b == null || b.isEmpty()) return;
        for (DelegationListView<T> view : b) {
            view.onListMoreFailed(message);
        }
        a_4.b(cmd);
    }

    /**
     * Each command captures its arguments when it is built. Its a(view) calls the matching view
     * method with them.
     */
    public class CancelOrderSuccessCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        CancelOrderSuccessCommand() {
            super("cancelOrderSuccess", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.showCancelSuccess();
        }
    }

    /**
     * Its tag is "failedCancelOrder", which does not follow the name of showCancelError.
     */
    public class CancelOrderFailedCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        public final String message;

        CancelOrderFailedCommand(String message) {
            super("failedCancelOrder", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.showCancelError(message);
        }
    }

    public class ListEndCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.onListEmpty();
        }
    }

    public class UpdateListCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        /**
         * Stored by reference and not copied. The list seen when the command runs is the one the
         * presenter passed.
         */
        public final List<T> items;
        public final int total;

        UpdateListCommand(List<T> items, int total) {
            super("updateList", com.arellomobile.mvp.a.a.a.class);
            this.items = items;
            this.total = total;
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.updateList(items, total);
        }
    }

    public class AppendListCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        public final List<T> items;

        AppendListCommand(List<T> items) {
            super("appendList", com.arellomobile.mvp.a.a.a.class);
            this.items = items;
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.appendList(items);
        }
    }

    public class ListFailedCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.a.b<DelegationListView<T>> {

        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(DelegationListView<T> view) {
            view.onListMoreFailed(message);
        }
    }

}
