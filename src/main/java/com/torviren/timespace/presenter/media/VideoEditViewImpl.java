/*
 * Turns VideoEditView callbacks into queued commands and passes them to attached views. Each
 * method builds a command with its message, if any, and registers it with mViewCommands. It then
 * invokes every attached view, or stops after registering when there are none. Commands use
 * AddToEndStrategy, so they stay queued and a view that attaches later receives them through apply
 * in issue order.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class VideoEditViewImpl extends MvpViewState<VideoEditView> implements VideoEditView {

    /**
     * Has no arguments, so every instance replays an identical addSuccess call.
     */
    public class AddSuccessCommand extends ViewCommand<VideoEditView> {

        AddSuccessCommand() {
            super("addSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoEditView viewToApply) {
            viewToApply.addSuccess();
        }

    }

    @Override
    public void addSuccess() {
        AddSuccessCommand command = new AddSuccessCommand();
        // Registered before checking for views, so a result arriving while no screen is shown is
        // still kept.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoEditView item : mViews) {
            item.addSuccess();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Stores the failure text so the replay shows the same message.
     */
    public class AddFailedCommand extends ViewCommand<VideoEditView> {

        public final String message;

        AddFailedCommand(String message) {
            super("addFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VideoEditView viewToApply) {
            viewToApply.addFailed(message);
        }

    }

    @Override
    public void addFailed(String message) {
        AddFailedCommand command = new AddFailedCommand(message);
        mViewCommands.beforeApply(command);
        // When no view is attached, afterApply is skipped for this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoEditView item : mViews) {
            item.addFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    public class DelSuccessCommand extends ViewCommand<VideoEditView> {

        DelSuccessCommand() {
            super("delSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(VideoEditView viewToApply) {
            viewToApply.delSuccess();
        }

    }

    @Override
    public void delSuccess() {
        // Follows the same queue-then-deliver order as addSuccess.
        DelSuccessCommand command = new DelSuccessCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoEditView item : mViews) {
            item.delSuccess();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Delete failures keep their message under the delFailed tag, apart from add failures.
     */
    public class DelFailedCommand extends ViewCommand<VideoEditView> {

        public final String message;

        DelFailedCommand(String message) {
            super("delFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VideoEditView viewToApply) {
            viewToApply.delFailed(message);
        }

    }

    @Override
    public void delFailed(String message) {
        DelFailedCommand command = new DelFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (VideoEditView item : mViews) {
            item.delFailed(message);
        }
        mViewCommands.afterApply(command);
    }

}
