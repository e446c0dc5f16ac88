/*
 * Moxy view state for ShareView that wraps each view call in a command, records it in the command
 * queue and forwards it to every attached view. Under AddToEndStrategy every recorded command
 * stays queued, so a view that attaches later gets them replayed in order through apply.
 */
package com.torviren.timespace.presenter.share;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Each view call becomes a command that goes to mViewCommands.beforeApply first, even when no view
 * is attached.
 */
public class ShareViewState extends MvpViewState<ShareView> implements ShareView {
    @Override
    public void showShareSuccess(int id, int count) {
        ShareSucceededCommand command = new ShareSucceededCommand(id, count);

        mViewCommands.beforeApply(command);

        // mViewCommands.afterApply runs only after at least one attached view has been called.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ShareView view : this.mViews) {
                view.showShareSuccess(id, count);
            }

            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showShareFailed(String msg) {
        ShareFailedCommand command = new ShareFailedCommand(msg);

        mViewCommands.beforeApply(command);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (ShareView view : this.mViews) {
                view.showShareFailed(msg);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Stores the failure text in a final field so a later replay shows exactly the message of the
     * original call.
     */
    public class ShareFailedCommand extends ViewCommand<ShareView> {
        public final String message;

        ShareFailedCommand(String message) {
            // AddToEndStrategy appends without looking at the tag, so repeated failures each stay
            // in the queue.
            super("shareFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ShareView view) {
            view.showShareFailed(this.message);
        }
    }

    /**
     * Holds both the id and the count so a view attaching later receives the same showShareSuccess
     * call.
     */
    public class ShareSucceededCommand extends ViewCommand<ShareView> {
        public final int shareId;
        public final int count;

        ShareSucceededCommand(int shareId, int count) {
            super("shareSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.shareId = shareId;
            this.count = count;
        }

        @Override
        public void apply(ShareView view) {
            view.showShareSuccess(this.shareId, this.count);
        }
    }

}
