/*
 * A view state for rank screens. Each RankView call becomes a nested ViewCommand that is recorded
 * through mViewCommands.beforeApply and forwarded to each attached view. afterApply is called only
 * when at least one view is present. Besides the list commands, three extra commands cover the
 * user's own rank, its failure and logout. AddToEndStrategy on every command means each call joins
 * the end of the stored queue, and a view attaching later replays them in call order.
 */
package com.torviren.timespace.presenter.rank;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.UserIncomeRankResp;

import java.util.Iterator;
import java.util.List;

/**
 * View state for the rank screen: records each command and forwards it to the attached views.
 */
public class RankViewBroadcaster<T> extends MvpViewState<RankView<T>> implements RankView<T> {

    /**
     * Has no payload. It is replayed so that a view attaching later also learns the user is logged
     * out.
     */
    public class LogoutCommand extends ViewCommand<RankView<T>> {
        LogoutCommand() {
            super("userIsLogout", AddToEndStrategy.class);
        }

        @Override
        public void apply(RankView<T> view) {
            view.onUserLogout();
        }
    }

    /**
     * Records the command first, so the logout is kept with no view attached. The loop and
     * afterApply run only when mViews holds at least one view.
     */
    @Override
    public void onUserLogout() {
        LogoutCommand command = new LogoutCommand();

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onUserLogout();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Carries the message of a failed own-rank request and replays it through onMineRankFailed.
     */
    public class MineRankFailedCommand extends ViewCommand<RankView<T>> {
        public final String message;

        MineRankFailedCommand(String message) {
            super("failedMineIncomeRank", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RankView<T> view) {
            view.onMineRankFailed(message);
        }
    }

    /**
     * Uses the same record-then-forward pattern as onUserLogout, handing the message unchanged to
     * each view and to the stored command.
     */
    @Override
    public void onMineRankFailed(String message) {
        MineRankFailedCommand command = new MineRankFailedCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onMineRankFailed(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the DataBean reference it was given, so a replay shows that object's current state
     * rather than a snapshot taken at call time.
     */
    public class MineRankUpdateCommand extends ViewCommand<RankView<T>> {
        public final UserIncomeRankResp.DataBean mineRank;

        MineRankUpdateCommand(UserIncomeRankResp.DataBean mineRank) {
            super("updateMineIncomeRank", AddToEndStrategy.class);
            this.mineRank = mineRank;
        }

        @Override
        public void apply(RankView<T> view) {
            view.showMineRank(mineRank);
        }
    }

    /**
     * Records the own-rank data even before any view is attached, so the first view to attach
     * still receives it.
     */
    @Override
    public void showMineRank(UserIncomeRankResp.DataBean mineRank) {
        MineRankUpdateCommand command = new MineRankUpdateCommand(mineRank);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().showMineRank(mineRank);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Mirrors the list commands in ListPresenter with the same tags, but typed for RankView so
     * they share one queue with the own-rank commands.
     */
    public class MoreFailedCommand extends ViewCommand<RankView<T>> {
        public final String message;

        MoreFailedCommand(String message) {
            super("listMoreFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RankView<T> view) {
            view.onListMoreFailed(message);
        }
    }

    /**
     * Carries the message of a failed load, replayed through onListFailed to each view attaching
     * later.
     */
    public class FailedCommand extends ViewCommand<RankView<T>> {
        public final String message;

        FailedCommand(String message) {
            super("listFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RankView<T> view) {
            view.onListFailed(message);
        }
    }

    /**
     * Stores the list reference passed to appendList. Each append is queued separately, so a late
     * view receives every appended chunk in order.
     */
    public class AppendCommand extends ViewCommand<RankView<T>> {
        public final List<T> items;

        AppendCommand(List<T> products) {
            super("appendList", AddToEndStrategy.class);
            this.items = products;
        }

        @Override
        public void apply(RankView<T> view) {
            view.appendList(items);
        }
    }


    /**
     * Holds the rows plus the total, so a replayed full update restores the count as well as the
     * items.
     */
    public class UpdateCommand extends ViewCommand<RankView<T>> {
        public final List<T> items;
        public final int total;

        UpdateCommand(List<T> products, int total) {
            super("updateList", AddToEndStrategy.class);
            this.items = products;
            this.total = total;
        }

        @Override
        public void apply(RankView<T> view) {
            view.updateList(items, total);
        }
    }

    /**
     * Has no payload. Its place in the queue lets a view attaching later show the empty state.
     */
    public class EmptyCommand extends ViewCommand<RankView<T>> {
        EmptyCommand() {
            super("listEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(RankView<T> viewRankView) {
            viewRankView.onListEmpty();
        }
    }

    /**
     * Has no payload. It is replayed so that a late view also stops asking for further pages.
     */
    public class EndCommand extends ViewCommand<RankView<T>> {
        EndCommand() {
            super("listEnd", AddToEndStrategy.class);
        }

        @Override
        public void apply(RankView<T> view) {
            view.onListEnd();
        }
    }

    /**
     * Recorded even with no view attached. afterApply runs only after at least one view has
     * received the call.
     */
    @Override
    public void onListEnd() {
        EndCommand command = new EndCommand();

        mViewCommands.beforeApply(command);
        // mViews may be null or empty before any view attaches, and both cases skip forwarding.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListEnd();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onListEmpty() {
        EmptyCommand command = new EmptyCommand();

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * items and total pass unchanged to each attached view and into the stored command.
     */
    @Override
    public void updateList(List<T> items, int total) {
        UpdateCommand command = new UpdateCommand(items, total);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().updateList(items, total);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Each call adds its own AppendCommand to the queue, so repeated appends are all replayed
     * rather than only the latest.
     */
    @Override
    public void appendList(List<T> items) {
        AppendCommand command = new AppendCommand(items);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().appendList(items);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The failure message is stored and forwarded the same way, so a view attaching later receives
     * identical text.
     */
    @Override
    public void onListFailed(String message) {
        FailedCommand command = new FailedCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListFailed(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Follows the same pattern for a follow-up failure, with the message kept in the queued
     * command for later replay.
     */
    @Override
    public void onListMoreFailed(String message) {
        MoreFailedCommand command = new MoreFailedCommand(message);

        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator<RankView<T>> iterator = mViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onListMoreFailed(message);
            }
            mViewCommands.afterApply(command);
        }
    }
}
