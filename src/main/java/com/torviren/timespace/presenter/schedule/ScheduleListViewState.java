package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

import java.util.List;

/**
 * Each ListView call is wrapped in a command whose a method repeats it with the stored arguments.
 * The command goes to a_4.a, the call goes to every element of b, and then the command goes to
 * a_4.b.
 */
public class ScheduleListViewState<T> extends a_2<ScheduleListView<T>> implements ScheduleListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand listEndCommand = new ListEndCommand();
        // a_4.a is reached even when b is null or empty. a_4.b is reached only after the loop.
        a_4.a(listEndCommand);
        // With no elements in b, no view method runs and a_4.b is skipped.
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.onListEnd();
        }
        a_4.b(listEndCommand);
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand listEmptyCommand = new ListEmptyCommand();
        a_4.a(listEmptyCommand);
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.onListEmpty();
        }
        a_4.b(listEmptyCommand);
    }

    @Override
    public void updateList(List<T> value0, int value2) {
        UpdateListCommand updateListCommand = new UpdateListCommand(value0, value2);
        a_4.a(updateListCommand);
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.updateList(value0, value2);
        }
        a_4.b(updateListCommand);
    }

    @Override
    public void appendList(List<T> value0) {
        // The rows list is stored by reference, not copied.
        AppendListCommand appendListCommand = new AppendListCommand(value0);
        a_4.a(appendListCommand);
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.appendList(value0);
        }
        a_4.b(appendListCommand);
    }

    @Override
    public void onListFailed(String value0) {
        // First-load and load-more failures use separate commands, tagged "listFailed" and
        // "listMoreFailed".
        ListFailedCommand listFailedCommand = new ListFailedCommand(value0);
        a_4.a(listFailedCommand);
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.onListFailed(value0);
        }
        a_4.b(listFailedCommand);
    }

    @Override
    public void onListMoreFailed(String value0) {
        ListMoreFailedCommand listMoreFailedCommand = new ListMoreFailedCommand(value0);
        a_4.a(listMoreFailedCommand);
        if (b == null || b.isEmpty())
            return;
        for (ScheduleListView<T> viewInterface : b) {
            viewInterface.onListMoreFailed(value0);
        }
        a_4.b(listMoreFailedCommand);
    }

    /**
     * Takes no arguments. Its a method only repeats onListEnd.
     */
    public class ListEndCommand extends b<ScheduleListView<T>> {

        ListEndCommand() {
            super("listEnd", a.class);
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.onListEnd();
        }
    }

    public class ListEmptyCommand extends b<ScheduleListView<T>> {

        ListEmptyCommand() {
            super("listEmpty", a.class);
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.onListEmpty();
        }
    }

    /**
     * It stores both arguments in final fields, the list by reference. a passes them back in the
     * same order.
     */
    public class UpdateListCommand extends b<ScheduleListView<T>> {

        public final List<T> value0;
        public final int value1;

        UpdateListCommand(List<T> value0, int value1) {
            super("updateList", a.class);
            this.value0 = value0;
            this.value1 = value1;
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.updateList(value0, value1);
        }
    }

    /**
     * Tagged "appendList". Any change to the stored list after construction is visible when a
     * runs.
     */
    public class AppendListCommand extends b<ScheduleListView<T>> {

        public final List<T> value0;

        AppendListCommand(List<T> value0) {
            super("appendList", a.class);
            this.value0 = value0;
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.appendList(value0);
        }
    }

    public class ListFailedCommand extends b<ScheduleListView<T>> {

        public final String value0;

        ListFailedCommand(String value0) {
            super("listFailed", a.class);
            this.value0 = value0;
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.onListFailed(value0);
        }
    }

    public class ListMoreFailedCommand extends b<ScheduleListView<T>> {

        public final String value0;

        ListMoreFailedCommand(String value0) {
            super("listMoreFailed", a.class);
            this.value0 = value0;
        }

        @Override
        public void a(ScheduleListView<T> mvpView) {
            mvpView.onListMoreFailed(value0);
        }
    }
}
