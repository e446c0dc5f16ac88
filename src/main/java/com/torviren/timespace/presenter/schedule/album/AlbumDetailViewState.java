package com.torviren.timespace.presenter.schedule.album;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumDetailResp;

/**
 * Each AlbumDetailView call is wrapped in a command, passed to mViewCommands, then forwarded to
 * every view in mViews.
 */
public class AlbumDetailViewState extends MvpViewState<AlbumDetailView> implements AlbumDetailView {

    @Override
    public void showEmpty() {
        // In every method here, mViewCommands.beforeApply receives the command before any view is
        // called. mViewCommands.afterApply receives it only after all views in mViews have been
        // called.
        ListEmptyCommand command = new ListEmptyCommand();
        mViewCommands.beforeApply(command);
        // With mViews null or empty the method returns here, so mViewCommands.afterApply is not
        // reached for this command.
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumDetailView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showDetail(ScheduleAlbumDetailResp.DataBean detail) {
        UpdateListCommand command = new UpdateListCommand(detail);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumDetailView view : mViews) {
            view.showDetail(detail);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(String msg) {
        ListFailedCommand command = new ListFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (AlbumDetailView view : mViews) {
            view.showError(msg);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Each command keeps its arguments so that apply repeats the original call on a view. The tag
     * string and AddToEndStrategy.class go to the ViewCommand constructor.
     */
    public class ListEmptyCommand extends ViewCommand<AlbumDetailView> {

        ListEmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(AlbumDetailView view) {
            view.showEmpty();
        }
    }

    public class UpdateListCommand extends ViewCommand<AlbumDetailView> {
        public final ScheduleAlbumDetailResp.DataBean detail;

        UpdateListCommand(ScheduleAlbumDetailResp.DataBean detail) {
            super("updateList", AddToEndStrategy.class);
            this.detail = detail;
        }

        @Override
        public void apply(AlbumDetailView view) {
            view.showDetail(detail);
        }
    }

    public class ListFailedCommand extends ViewCommand<AlbumDetailView> {
        public final String message;

        ListFailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AlbumDetailView view) {
            view.showError(message);
        }
    }
}
