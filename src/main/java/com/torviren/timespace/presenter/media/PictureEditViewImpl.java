/*
 * Records PictureEditView callbacks as replayable commands and forwards them to attached views.
 * Each method wraps its call, with any message, in a command and registers it with mViewCommands.
 * It then calls every attached view, or returns right after registering when none is attached.
 * AddToEndStrategy keeps each command queued, so a view attaching later has the results replayed
 * through apply in the order they were issued.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class PictureEditViewImpl extends MvpViewState<PictureEditView> implements PictureEditView {

    /**
     * Takes no arguments, so every instance replays the same addSuccess call.
     */
    public class AddSuccessCommand extends ViewCommand<PictureEditView> {

        AddSuccessCommand() {
            super("addSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(PictureEditView viewToApply) {
            viewToApply.addSuccess();
        }

    }

    @Override
    public void addSuccess() {
        AddSuccessCommand command = new AddSuccessCommand();
        // Registration precedes the attached-view check, so a result produced while no screen is
        // shown is still kept.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PictureEditView item : mViews) {
            item.addSuccess();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Captures the failure text so a replayed call shows the same message.
     */
    public class AddFailedCommand extends ViewCommand<PictureEditView> {

        public final String message;

        AddFailedCommand(String message) {
            super("addFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PictureEditView viewToApply) {
            viewToApply.addFailed(message);
        }

    }

    @Override
    public void addFailed(String message) {
        AddFailedCommand command = new AddFailedCommand(message);
        mViewCommands.beforeApply(command);
        // afterApply below runs only when at least one view received the call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PictureEditView item : mViews) {
            item.addFailed(message);
        }
        mViewCommands.afterApply(command);
    }

    public class DelSuccessCommand extends ViewCommand<PictureEditView> {

        DelSuccessCommand() {
            super("delSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(PictureEditView viewToApply) {
            viewToApply.delSuccess();
        }

    }

    @Override
    public void delSuccess() {
        // Same register-then-forward order as addSuccess.
        DelSuccessCommand command = new DelSuccessCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PictureEditView item : mViews) {
            item.delSuccess();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Delete failures carry their own message under the delFailed tag, separate from add failures.
     */
    public class DelFailedCommand extends ViewCommand<PictureEditView> {

        public final String message;

        DelFailedCommand(String message) {
            super("delFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PictureEditView viewToApply) {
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

        for (PictureEditView item : mViews) {
            item.delFailed(message);
        }
        mViewCommands.afterApply(command);
    }

}
