/*
 * Supplies one presenter binding for StockQuotationSelectFragment. The binding is tagged
 * "mStockSearchPresenter" with type LOCAL. It creates a StockSearchPresenter and stores it in the
 * fragment's stockSearchPresenter field. getPresenterFields returns that single binding to the MVP
 * library.
 */
package com.torviren.timespace.function.quotation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock2.StockSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class StockQuotationSelectPresenterBinder extends PresenterBinder<StockQuotationSelectFragment>{

    public class StockSearchPresenterBinding extends com.arellomobile.mvp.presenter.PresenterField {

        public StockSearchPresenterBinding() {
            // LOCAL, the same as the list binder's presenter and unlike the WEAK star-type one.
            super("mStockSearchPresenter", PresenterType.LOCAL, null, StockSearchPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Casts the target, so it must be a StockQuotationSelectFragment.
            bindPresenter((StockQuotationSelectFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((StockQuotationSelectFragment) target);
        }

        public void bindPresenter(StockQuotationSelectFragment target, MvpPresenter presenter) {
            // Fills stockSearchPresenter, which searchByKeyword uses without a null check. A
            // search with a non-empty keyword before this point would fail.
            target.stockSearchPresenter = (StockSearchPresenter) presenter;
        }

        /**
         * Returns a new search presenter on each call, built without any data from the target.
         */
        public MvpPresenter<?> createPresenter(StockQuotationSelectFragment target) {
            return new StockSearchPresenter();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<StockQuotationSelectFragment>> getPresenterFields() {
        // Sized for the one search binding it holds.
        List<com.arellomobile.mvp.presenter.PresenterField<StockQuotationSelectFragment>> bindings = new ArrayList<>(1);
        bindings.add(new StockSearchPresenterBinding());
        return bindings;
    }
}
