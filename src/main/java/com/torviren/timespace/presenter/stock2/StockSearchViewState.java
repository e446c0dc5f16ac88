package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;

import java.util.List;

/**
 * Each call passes its command to a_4.a first. The views are called, and a_4.b is reached, only
 * when b holds at least one entry.
 */
public class StockSearchViewState extends a_2<StockSearchView> implements StockSearchView {

    @Override
    public void showSearchResults(List<StockQuotationDetailResp.DataBean> stocks) {
        SearchSuccessCommand command = new SearchSuccessCommand(stocks);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockSearchView view : b) {
                view.showSearchResults(stocks);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showSearchEmpty() {
        SearchEmptyCommand command = new SearchEmptyCommand();
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockSearchView view : b) {
                view.showSearchEmpty();
            }
            a_4.b(command);
        }
    }

    @Override
    public void showError(String message) {
        SearchFailedCommand command = new SearchFailedCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            for (StockSearchView view : b) {
                view.showError(message);
            }
            a_4.b(command);
        }
    }

    public class SearchSuccessCommand extends b<StockSearchView> {
        public final List<StockQuotationDetailResp.DataBean> stocks;

        /**
         * Keeps the list reference it was given and replays that same list.
         */
        SearchSuccessCommand(List<StockQuotationDetailResp.DataBean> stocks) {
            super("searchSuccess", a.class);
            this.stocks = stocks;
        }

        @Override
        public void a(StockSearchView view) {
            view.showSearchResults(stocks);
        }
    }

    public class SearchEmptyCommand extends b<StockSearchView> {
        /**
         * Carries no data; it only replays showSearchEmpty.
         */
        SearchEmptyCommand() {
            super("searchEmpty", a.class);
        }

        @Override
        public void a(StockSearchView view) {
            view.showSearchEmpty();
        }
    }

    public class SearchFailedCommand extends b<StockSearchView> {
        public final String message;

        /**
         * Tagged "searchFailed". It replays the message through showError.
         */
        SearchFailedCommand(String message) {
            super("searchFailed", a.class);
            this.message = message;
        }

        @Override
        public void a(StockSearchView view) {
            view.showError(message);
        }
    }
}
