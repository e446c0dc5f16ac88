package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class UserTagsViewState extends a_2<UserTagsView> implements UserTagsView {
    @Override
    public void showUserTags(List<TagRespBean> tags) {
        // The command reaches a_4.a before any check of attached views, even when there are none.
        UserTagListSuccessCommand command = new UserTagListSuccessCommand(tags);
        a_4.a(command);
        // a_4.b runs only when at least one view got the call. A null or empty b skips both the
        // views and a_4.b.
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.showUserTags(tags);
            }
            a_4.b(command);
        }
    }

    public class UserTagListSuccessCommand extends b<UserTagsView> {
        /**
         * Holds the list reference as passed, and a(mvpView) gives that same list to showUserTags.
         */
        public final List<TagRespBean> tags;

        UserTagListSuccessCommand(List<TagRespBean> tags) {
            // Every command type in this class passes a distinct tag string to super.
            super("userTagListSuccess", a.class);
            this.tags = tags;
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.showUserTags(tags);
        }
    }

    @Override
    public void showTagsError(String error) {
        UserTagListFailedCommand command = new UserTagListFailedCommand(error);
        // The load-error path keeps the same order: a_4.a, then each attached view, then a_4.b
        // only if b had entries.
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.showTagsError(error);
            }
            a_4.b(command);
        }
    }

    public class UserTagListFailedCommand extends b<UserTagsView> {

        public final String error;

        UserTagListFailedCommand(String error) {
            super("userTagListFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.showTagsError(error);
        }
    }

    @Override
    public void onAddSuccess() {
        // Add and delete success commands carry no data, so a(mvpView) only repeats the signal.
        AddTagSuccessCommand command = new AddTagSuccessCommand();
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.onAddSuccess();
            }
            a_4.b(command);
        }
    }

    public class AddTagSuccessCommand extends b<UserTagsView> {

        AddTagSuccessCommand() {
            super("addTagSuccess", a.class);
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.onAddSuccess();
        }
    }

    @Override
    public void showAddError(String error) {
        // Add and delete errors each have their own command type and tag, so they stay distinct
        // from load errors.
        AddTagFailedCommand command = new AddTagFailedCommand(error);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.showAddError(error);
            }
            a_4.b(command);
        }
    }

    public class AddTagFailedCommand extends b<UserTagsView> {

        public final String error;

        AddTagFailedCommand(String error) {
            super("addTagFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.showAddError(error);
        }
    }

    @Override
    public void showDeleteError(String error) {
        DelTagFailedCommand command = new DelTagFailedCommand(error);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.showDeleteError(error);
            }
            a_4.b(command);
        }
    }

    public class DelTagFailedCommand extends b<UserTagsView> {

        public final String error;

        DelTagFailedCommand(String error) {
            super("delTagFailed", a.class);
            this.error = error;
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.showDeleteError(error);
        }
    }

    @Override
    public void onDeleteSuccess() {
        DelTagSuccessCommand command = new DelTagSuccessCommand();
        // Same rule as the other methods here: with b null or empty, onDeleteSuccess reaches no
        // view and a_4.b is not called.
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (UserTagsView view : b) {
                view.onDeleteSuccess();
            }
            a_4.b(command);
        }
    }

    public class DelTagSuccessCommand extends b<UserTagsView> {

        DelTagSuccessCommand() {
            super("delTagSuccess", a.class);
        }

        @Override
        public void a(UserTagsView mvpView) {
            mvpView.onDeleteSuccess();
        }
    }
}
