/*
 * Sits between OrderCommentPresenter and the attached comment views. Each call is wrapped in a
 * command, recorded in the command queue, then forwarded to every attached view. Both commands use
 * AddToEndStrategy, so each success or failure stays in the queue and is applied again to a view
 * that attaches later.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class OrderCommentViewState extends MvpViewState<OrderCommentView>
        implements OrderCommentView {

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCommentSuccess() {
        CommentSuccessCommand command = new CommentSuccessCommand();
        // beforeApply runs before the view check, so the command is recorded even when no view is
        // attached and the early return skips afterApply.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderCommentView viewCommand : mViews) {
            viewCommand.showCommentSuccess();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showCommentFailed(String message) {
        CommentFailedCommand command =
                new CommentFailedCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (OrderCommentView viewCommand : mViews) {
            viewCommand.showCommentFailed(message);
        }

        mViewCommands.afterApply(command);
    }

    public class CommentSuccessCommand
            extends ViewCommand<OrderCommentView> {
        CommentSuccessCommand() {
            super("commentSuccess", AddToEndStrategy.class);
        }

        @Override
        public void apply(OrderCommentView mvpView) {
            mvpView.showCommentSuccess();
        }
    }

    public class CommentFailedCommand
            extends ViewCommand<OrderCommentView> {
        /**
         * Kept so that the queued command replays the same message it was created with.
         */
        public final String message;

        CommentFailedCommand(String message) {
            super("commentFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrderCommentView mvpView) {
            mvpView.showCommentFailed(message);
        }
    }
}
