/*
 * Records every CollectView callback as a Moxy view command and forwards it. Each method wraps its
 * arguments in a command, passes it to mViewCommands.beforeApply and calls the same method on each
 * attached view. It then calls afterApply only if views were attached. All three commands use
 * AddToEndStrategy, so each call is appended to the queue that Moxy replays to views attaching
 * later.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;

public class CollectViewState extends MvpViewState<CollectView> implements CollectView {

    @Override
    public void onCollectFailed(String error) {
        CollectFailedCommand command = new CollectFailedCommand(error);
        // beforeApply comes before the null and empty check, so the command is queued even while
        // no view is attached.
        mViewCommands.beforeApply(command);

        // With no view attached the call is only queued; a view that attaches later receives it
        // when the queue is replayed.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<CollectView> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                CollectView viewCommands = iterator.next();
                viewCommands.onCollectFailed(error);
            }

            // afterApply is skipped when nothing was delivered.
            mViewCommands.afterApply(command);
        }

    }

    @Override
    public void onCollectSuccess(int scheduleId, int count) {
        // Success commands carry the pair unchanged, including a count of -1 or 0 from the
        // presenter.
        CollectSuccessCommand command = new CollectSuccessCommand(scheduleId, count);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<CollectView> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                CollectView viewCommands = iterator.next();
                viewCommands.onCollectSuccess(scheduleId, count);
            }

            mViewCommands.afterApply(command);
        }

    }

    @Override
    public void onCancelCollectSuccess(int scheduleId, int count) {
        CancelCollectSuccessCommand command = new CancelCollectSuccessCommand(scheduleId, count);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<CollectView> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                CollectView viewCommands = iterator.next();
                viewCommands.onCancelCollectSuccess(scheduleId, count);
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * Keeps the schedule id and count so a replay repeats the same onCancelCollectSuccess call.
     */
    public class CancelCollectSuccessCommand extends ViewCommand<CollectView> {
        public final int scheduleId;
        public final int count;

        CancelCollectSuccessCommand(int scheduleId, int count) {
            // With AddToEndStrategy every instance stays queued, so three cancels replay three
            // calls in order.
            super("cancelCollectSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.scheduleId = scheduleId;
            this.count = count;
        }

        @Override
        public void apply(CollectView viewCommands) {
            viewCommands.onCancelCollectSuccess(this.scheduleId, this.count);
        }
    }

    public class CollectSuccessCommand extends ViewCommand<CollectView> {
        public final int scheduleId;
        public final int count;

        CollectSuccessCommand(int scheduleId, int count) {
            super("collectSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.scheduleId = scheduleId;
            this.count = count;
        }

        @Override
        public void apply(CollectView viewCommands) {
            viewCommands.onCollectSuccess(this.scheduleId, this.count);
        }
    }

    public class CollectFailedCommand extends ViewCommand<CollectView> {

        /**
         * A null message is stored as is, and apply passes it through to onCollectFailed.
         */
        public final String message;

        CollectFailedCommand(String message) {
            super("collectFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CollectView viewCommands) {
            viewCommands.onCollectFailed(this.message);
        }
    }
}
