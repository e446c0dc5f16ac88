/*
 * Stands between the presenter and the screens. Each call is wrapped in a ViewCommand, recorded in
 * the command queue and applied to every attached view, so a view attached later can have the
 * queue replayed. The replacing calls use AddToEndSingleStrategy, which keeps only one command of
 * that kind. appendItems and showNoMore use AddToEndStrategy, so each batch stays queued in order.
 */
package com.torviren.timespace.function.stock.order.transaction;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.torviren.timespace.model.bean.StockDetailListResp;

import java.util.List;

public class StockTransactionListViewState extends MvpViewState<StockTransactionListView> implements StockTransactionListView {

    @Override
    public void replaceItems(List<StockDetailListResp.ContentBean> list) {
        // Captures list itself, so changing that list later changes what a reattached view
        // receives.
        apply(new Command("replaceItems", AddToEndSingleStrategy.class) {
            @Override
            public void apply(StockTransactionListView view) {
                view.replaceItems(list);
            }
        });
    }

    @Override
    public void appendItems(List<StockDetailListResp.ContentBean> list) {
        // Every appended page is kept, so a new view can rebuild the rows by replaying them in
        // order.
        apply(new Command("appendItems", AddToEndStrategy.class) {
            @Override
            public void apply(StockTransactionListView view) {
                view.appendItems(list);
            }
        });
    }

    @Override
    public void showEmpty() {
        apply(new Command("showEmpty", AddToEndSingleStrategy.class) {
            @Override
            public void apply(StockTransactionListView view) {
                view.showEmpty();
            }
        });
    }

    @Override
    public void showNoMore() {
        apply(new Command("showNoMore", AddToEndStrategy.class) {
            @Override
            public void apply(StockTransactionListView view) {
                view.showNoMore();
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new Command("showError", AddToEndSingleStrategy.class) {
            @Override
            public void apply(StockTransactionListView view) {
                view.showError(message);
            }
        });
    }

    /**
     * beforeApply records the command even when no view is attached, so it is still replayed
     * later; afterApply runs only after the command has reached the views.
     */
    private void apply(Command cmd) {
        mViewCommands.beforeApply(cmd);
        if (mViews == null || mViews.isEmpty()) return;
        for (StockTransactionListView view : mViews) {
            cmd.apply(view);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Fixes the view type so that each call site can be a short anonymous class.
     */
    private abstract static class Command extends ViewCommand<StockTransactionListView> {

        Command(String tag, Class<? extends com.arellomobile.mvp.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
