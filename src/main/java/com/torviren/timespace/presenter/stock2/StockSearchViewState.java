/*
 * Relays search results, empty results and errors to attached views through Moxy's command queue.
 * Each view method has one command class whose apply repeats that call. All three commands use
 * AddToEndStrategy under distinct tags, so each outcome is appended and replayed in order to views
 * that attach later, rather than replacing an earlier outcome.
 */
package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

import java.util.List;

/**
 * Each call passes its command to mViewCommands.beforeApply first. The views are called, and
 * mViewCommands.afterApply is reached, only when mViews holds at least one entry.
 */
public class StockSearchViewState extends MvpViewState<StockSearchView> implements StockSearchView {

    @Override
    public void showSearchResults(List<StockQuotationDetailResp.DataBean> stocks) {
        SearchSuccessCommand command = new SearchSuccessCommand(stocks);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockSearchView view : mViews) {
                view.showSearchResults(stocks);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showSearchEmpty() {
        SearchEmptyCommand command = new SearchEmptyCommand();
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockSearchView view : mViews) {
                view.showSearchEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showError(String message) {
        SearchFailedCommand command = new SearchFailedCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StockSearchView view : mViews) {
                view.showError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    public class SearchSuccessCommand extends ViewCommand<StockSearchView> {
        /**
         * The list is stored by reference, so a replay shows whatever the list holds when apply
         * runs.
         */
        public final List<StockQuotationDetailResp.DataBean> stocks;

        SearchSuccessCommand(List<StockQuotationDetailResp.DataBean> stocks) {
            super("searchSuccess", AddToEndStrategy.class);
            this.stocks = stocks;
        }

        @Override
        public void apply(StockSearchView view) {
            view.showSearchResults(stocks);
        }
    }

    /**
     * Carries no data; apply just calls showSearchEmpty again.
     */
    public class SearchEmptyCommand extends ViewCommand<StockSearchView> {
        SearchEmptyCommand() {
            super("searchEmpty", AddToEndStrategy.class);
        }

        @Override
        public void apply(StockSearchView view) {
            view.showSearchEmpty();
        }
    }

    public class SearchFailedCommand extends ViewCommand<StockSearchView> {
        /**
         * Error text from the response or from a ResponseThrowable, replayed through showError.
         */
        public final String message;

        SearchFailedCommand(String message) {
            super("searchFailed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockSearchView view) {
            view.showError(message);
        }
    }
}
