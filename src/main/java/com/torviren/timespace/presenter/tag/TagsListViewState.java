package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TagRespBean;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class TagsListViewState extends MvpViewState<TagsListView> implements TagsListView {
    @Override
    public void showTagsList(List<TagRespBean> tags) {
        SysTagsListSuccessCommand command = new SysTagsListSuccessCommand(tags);
        // The command is handed to mViewCommands.beforeApply before the attached views are checked,
        // even when none are attached.
        mViewCommands.beforeApply(command);
        // With mViews null or empty, no view is called and mViewCommands.afterApply is skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (TagsListView view : mViews) {
                view.showTagsList(tags);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class SysTagsListSuccessCommand extends ViewCommand<TagsListView> {
        /**
         * The list reference is stored as passed, and apply(mvpView) hands that same reference to
         * showTagsList.
         */
        public final List<TagRespBean> tags;

        SysTagsListSuccessCommand(List<TagRespBean> tags) {
            super("sysTagsListSuccess", AddToEndStrategy.class);
            this.tags = tags;
        }

        @Override
        public void apply(TagsListView mvpView) {
            mvpView.showTagsList(tags);
        }
    }

    @Override
    public void showError(String error) {
        SysTagsListFailedCommand command = new SysTagsListFailedCommand(error);
        // Errors follow the same order as success: mViewCommands.beforeApply first, then the views,
        // then mViewCommands.afterApply only if mViews had entries.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (TagsListView view : mViews) {
                view.showError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class SysTagsListFailedCommand extends ViewCommand<TagsListView> {

        public final String error;

        SysTagsListFailedCommand(String error) {
            super("sysTagsListFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TagsListView mvpView) {
            mvpView.showError(error);
        }
    }
}
