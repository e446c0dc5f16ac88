package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;

import java.util.List;

/**
 * Records each view call as a command and forwards it to the attached views.
 */

public class TagInterestViewState extends MvpViewState<TagInterestView> implements TagInterestView {

    @Override
    public void showTagInterests(List<TagInterestedResp.DataBean.RowsBean> rows) {
        // The command goes to mViewCommands.beforeApply before any view is called, even when no
        // view is attached.
        GetTagInterestedSuccessCommand command = new GetTagInterestedSuccessCommand(rows);
        mViewCommands.beforeApply(command);
        // mViewCommands.afterApply runs only after at least one view got the call. With mViews null
        // or empty it is skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (TagInterestView view : mViews) {
                view.showTagInterests(rows);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class GetTagInterestedSuccessCommand extends ViewCommand<TagInterestView> {
        /**
         * Keeps the list reference exactly as passed, with no copy. Later changes to that list are
         * seen when apply(mvpView) runs.
         */
        public final List<TagInterestedResp.DataBean.RowsBean> rows;

        GetTagInterestedSuccessCommand(List<TagInterestedResp.DataBean.RowsBean> rows) {
            // Each command type here passes its own tag string to super, and no two share one.
            super("getTagInterestedSuccess", AddToEndStrategy.class);
            this.rows = rows;
        }

        @Override
        public void apply(TagInterestView mvpView) {
            mvpView.showTagInterests(rows);
        }
    }

    @Override
    public void showError(String error) {
        GetTagInterestedFailedCommand command = new GetTagInterestedFailedCommand(error);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (TagInterestView view : mViews) {
                view.showError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class GetTagInterestedFailedCommand extends ViewCommand<TagInterestView> {
        public final String error;

        GetTagInterestedFailedCommand(String error) {
            super("getTagInterestedFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TagInterestView mvpView) {
            mvpView.showError(error);
        }
    }

    @Override
    public void onSaveError(String error) {
        // Save errors follow the same order: record the command, call each attached view, then
        // mViewCommands.afterApply only if some view was reached.
        PutTagInterestedFailedCommand command = new PutTagInterestedFailedCommand(error);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (TagInterestView view : mViews) {
                view.onSaveError(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class PutTagInterestedFailedCommand extends ViewCommand<TagInterestView> {
        public final String error;

        PutTagInterestedFailedCommand(String error) {
            super("putTagInterestedFailed", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TagInterestView mvpView) {
            mvpView.onSaveError(error);
        }
    }

    @Override
    public void onSaveSuccess() {
        // The success command holds no data, so apply(mvpView) only repeats the signal.
        PutTagInterestedSuccessCommand command = new PutTagInterestedSuccessCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (TagInterestView view : mViews) {
                view.onSaveSuccess();
            }
            mViewCommands.afterApply(command);
        }
    }

    public class PutTagInterestedSuccessCommand extends ViewCommand<TagInterestView> {
        PutTagInterestedSuccessCommand() {
            super("putTagInterestedSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(TagInterestView mvpView) {
            mvpView.onSaveSuccess();
        }
    }
}
