/*
 * Queues and forwards CollectionNumView callbacks as Moxy commands. Each method builds a command,
 * hands it to beforeApply and calls the attached views, then calls afterApply when any were
 * attached. Both commands use AddToEndStrategy, so every result stays queued and replays in order
 * to a view that attaches later.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.Iterator;

public class CollectionNumViewState extends MvpViewState<CollectionNumView> implements CollectionNumView {

    @Override
    public void onCollectionNumFailed(String message) {
        CollectFailedCommand command = new CollectFailedCommand(message);
        // Queued before the view check, so a failure reported while detached still reaches the
        // next attached view.
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<CollectionNumView> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                CollectionNumView viewCommands = iterator.next();
                viewCommands.onCollectionNumFailed(message);
            }

            mViewCommands.afterApply(command);
        }

    }

    @Override
    public void onCollectionNumSuccess(int num) {
        // For example, loading twice while detached, with 4 and then 5, replays
        // onCollectionNumSuccess(4) and then onCollectionNumSuccess(5) on attach.
        CollectSuccessCommand command = new CollectSuccessCommand(num);
        mViewCommands.beforeApply(command);

        if (mViews != null && !mViews.isEmpty()) {
            Iterator<CollectionNumView> iterator = mViews.iterator();

            while(iterator.hasNext()) {
                CollectionNumView viewCommands = iterator.next();
                viewCommands.onCollectionNumSuccess(num);
            }

            mViewCommands.afterApply(command);
        }

    }

    /**
     * Shares its simple name with the nested class in CollectViewState but is a separate type,
     * tagged collectionNumSuccess.
     */
    public class CollectSuccessCommand extends ViewCommand<CollectionNumView> {
        public final int num;

        CollectSuccessCommand(int num) {
            super("collectionNumSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.num = num;
        }

        @Override
        public void apply(CollectionNumView viewCommands) {
            viewCommands.onCollectionNumSuccess(this.num);
        }
    }

    /**
     * The failure counterpart, tagged collectionNumFailed, holds the message for replay.
     */
    public class CollectFailedCommand extends ViewCommand<CollectionNumView> {
        public final String message;

        CollectFailedCommand(String message) {
            super("collectionNumFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CollectionNumView viewCommands) {
            viewCommands.onCollectionNumFailed(this.message);
        }
    }
}
