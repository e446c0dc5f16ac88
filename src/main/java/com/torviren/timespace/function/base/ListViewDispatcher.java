package com.torviren.timespace.function.base;

import com.arellomobile.mvp.a.a_2;

import java.util.List;

/**
 * Each call builds a command holding its arguments, passes it to a_4.a, then calls the same method
 * on every view in b.
 */
public class ListViewDispatcher<T> extends a_2<ListView<T>> implements ListView<T> {

    @Override
    public void onListEnd() {
        ListEndCommand arg = new ListEndCommand();
        a_4.a(arg);

        // a_4.b runs only when at least one view in b received the call. With b null or empty,
        // only a_4.a has run.
        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.onListEnd();
            }

            a_4.b(arg);
        }
    }

    @Override
    public void onListEmpty() {
        ListEmptyCommand arg = new ListEmptyCommand();
        a_4.a(arg);

        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.onListEmpty();
            }

            a_4.b(arg);
        }
    }

    @Override
    public void updateList(List<T> data, int total) {
        UpdateListCommand arg = new UpdateListCommand(data, total);
        a_4.a(arg);

        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.updateList(data, total);
            }

            a_4.b(arg);
        }
    }

    @Override
    public void appendList(List<T> data) {
        AppendListCommand arg = new AppendListCommand(data);
        a_4.a(arg);

        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.appendList(data);
            }

            a_4.b(arg);
        }
    }

    @Override
    public void onListFailed(String message) {
        ListFailedCommand arg = new ListFailedCommand(message);
        a_4.a(arg);

        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.onListFailed(message);
            }

            a_4.b(arg);
        }
    }

    @Override
    public void onListMoreFailed(String message) {
        ListMoreFailedCommand arg = new ListMoreFailedCommand(message);
        a_4.a(arg);

        if (b != null && !b.isEmpty()) {
            for (ListView<T> v : b) {
                v.onListMoreFailed(message);
            }

            a_4.b(arg);
        }
    }

    /**
     * Each command replays one call, with the captured arguments, on a single view. The string
     * passed to super differs per command.
     */
    public class ListEndCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        ListEndCommand() {
            super("listEnd", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(ListView<T> view) {
            view.onListEnd();
        }
    }

    public class ListEmptyCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        ListEmptyCommand() {
            super("listEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(ListView<T> view) {
            view.onListEmpty();
        }
    }

    public class UpdateListCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        /**
         * The list is stored by reference, so later changes to the caller's list also appear when
         * the command is replayed.
         */
        public final List<T> data;
        public final int total;

        UpdateListCommand(List<T> data, int total) {
            super("updateList", com.arellomobile.mvp.a.a.a.class);
            this.data = data;
            this.total = total;
        }

        @Override
        public void a(ListView<T> view) {
            view.updateList(data, total);
        }
    }

    public class AppendListCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        public final List<T> data;

        AppendListCommand(List<T> data) {
            super("appendList", com.arellomobile.mvp.a.a.a.class);
            this.data = data;
        }

        @Override
        public void a(ListView<T> view) {
            view.appendList(data);
        }
    }

    public class ListFailedCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(ListView<T> view) {
            view.onListFailed(message);
        }
    }

    public class ListMoreFailedCommand extends com.arellomobile.mvp.a.b<ListView<T>> {
        public final String message;

        ListMoreFailedCommand(String message) {
            super("listMoreFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(ListView<T> view) {
            view.onListMoreFailed(message);
        }
    }
}
