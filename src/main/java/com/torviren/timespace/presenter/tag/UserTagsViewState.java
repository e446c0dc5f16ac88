package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class UserTagsViewState extends MvpViewState<UserTagsView> implements UserTagsView {
    @Override
    public void showUserTags(List<TagRespBean> tags) {
        // The command reaches mViewCommands.beforeApply before any check of attached views, even
        // when there are none.
        UserTagListSuccessCommand command = new UserTagListSuccessCommand(tags);
        mViewCommands.beforeApply(command);
        // mViewCommands.afterApply runs only when at least one view got the call. A null or empty
        // mViews skips both the views and mViewCommands.afterApply.
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.showUserTags(tags);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class UserTagListSuccessCommand extends ViewCommand<UserTagsView> {
        /**
         * Holds the list reference as passed, and apply(mvpView) gives that same list to
         * showUserTags.
         */
        public final List<TagRespBean> tags;

        UserTagListSuccessCommand(List<TagRespBean> tags) {
            // Every command type in this class passes a distinct tag string to super.
            super("userTagListSuccess", AddToEndStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.showUserTags(tags);
        }
    }

    @Override
    public void showTagsError(String error) {
        UserTagListFailedCommand command = new UserTagListFailedCommand(error);
        // The load-error path keeps the same order: mViewCommands.beforeApply, then each attached
        // view, then mViewCommands.afterApply only if mViews had entries.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.showTagsError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class UserTagListFailedCommand extends ViewCommand<UserTagsView> {

        public final String error;

        UserTagListFailedCommand(String error) {
            super("userTagListFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.showTagsError(error);
        }
    }

    @Override
    public void onAddSuccess() {
        // Add and delete success commands carry no data, so apply(mvpView) only repeats the signal.
        AddTagSuccessCommand command = new AddTagSuccessCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.onAddSuccess();
            }
            mViewCommands.afterApply(command);
        }
    }

    public class AddTagSuccessCommand extends ViewCommand<UserTagsView> {

        AddTagSuccessCommand() {
            super("addTagSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.onAddSuccess();
        }
    }

    @Override
    public void showAddError(String error) {
        // Add and delete errors each have their own command type and tag, so they stay distinct
        // from load errors.
        AddTagFailedCommand command = new AddTagFailedCommand(error);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.showAddError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class AddTagFailedCommand extends ViewCommand<UserTagsView> {

        public final String error;

        AddTagFailedCommand(String error) {
            super("addTagFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.showAddError(error);
        }
    }

    @Override
    public void showDeleteError(String error) {
        DelTagFailedCommand command = new DelTagFailedCommand(error);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.showDeleteError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class DelTagFailedCommand extends ViewCommand<UserTagsView> {

        public final String error;

        DelTagFailedCommand(String error) {
            super("delTagFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.showDeleteError(error);
        }
    }

    @Override
    public void onDeleteSuccess() {
        DelTagSuccessCommand command = new DelTagSuccessCommand();
        // Same rule as the other methods here: with mViews null or empty, onDeleteSuccess reaches
        // no view and mViewCommands.afterApply is not called.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (UserTagsView view : mViews) {
                view.onDeleteSuccess();
            }
            mViewCommands.afterApply(command);
        }
    }

    public class DelTagSuccessCommand extends ViewCommand<UserTagsView> {

        DelTagSuccessCommand() {
            super("delTagSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(UserTagsView mvpView) {
            mvpView.onDeleteSuccess();
        }
    }
}
