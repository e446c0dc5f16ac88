/*
 * Sends DetailView calls to every attached view and records each call as a command in
 * mViewCommands, so apply can replay it. Each of the three public methods builds its command,
 * calls beforeApply, forwards the call to the views and then calls afterApply. The three command
 * classes hold the call's arguments and all use AddToEndStrategy.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.Iterator;
import java.util.List;

/**
 * description: 管理View状态
 */

public class DetailViewState extends MvpViewState<DetailView> implements DetailView {

    @Override
    public void showDetailError(String message) {
        ReqDetailFailedCommand command = new DetailViewState.ReqDetailFailedCommand(message);
        // mViewCommands.beforeApply gets the command even when mViews is null or empty;
        // mViewCommands.afterApply is called only after every view in mViews has been called.
        mViewCommands.beforeApply(command);
        // The null check on mViews comes first, so a null mViews skips both the loop and
        // mViewCommands.afterApply.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.showDetailError(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Passes date, dateFrom, dateTo and items to each view unchanged; no range check or ordering
     * happens here.
     */
    @Override
    public void updateDate(String date, String dateFrom, String dateTo, List items) {
        // The command gets the same four arguments in the same order, so a replay matches the live
        // call.
        UpdateDateCommand command = new DetailViewState.UpdateDateCommand(date, dateFrom, dateTo, items);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.updateDate(date, dateFrom, dateTo, items);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Same flow with no arguments, so its command needs no fields.
     */
    @Override
    public void showDetailEmpty() {
        DetailEmptyCommand command = new DetailViewState.DetailEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                DetailView view = (DetailView) iterator.next();
                view.showDetailEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Has no fields, so every instance replays identically through showDetailEmpty under the tag
     * detailEmpty.
     */
    public class DetailEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DetailView> {

        DetailEmptyCommand() {
            super("detailEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(DetailView view) {
            view.showDetailEmpty();
        }
    }

    /**
     * Keeps all four arguments as public final fields, set once in the constructor; apply passes
     * them back in the original order.
     */
    public class UpdateDateCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DetailView> {
        public final String date;
        public final String dateFrom;
        public final String dateTo;
        /**
         * Holds the list reference passed to updateDate without copying it, so later changes to
         * that list are seen when apply passes it to a view.
         */
        public final List items;

        UpdateDateCommand(String date, String dateFrom, String dateTo, List items) {
            super("updateDate", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.date = date;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
            this.items = items;
        }

        @Override
        public void apply(DetailView view) {
            view.updateDate(date, dateFrom, dateTo, items);
        }
    }

    /**
     * The tag reqDetailFailed differs from showDetailError, the method that apply calls. The
     * message is kept as given, even when it is null.
     */
    public class ReqDetailFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<DetailView> {
        public final String message;

        ReqDetailFailedCommand(String message) {
            super("reqDetailFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DetailView view) {
            view.showDetailError(message);
        }
    }
}
