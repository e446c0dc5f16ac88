/*
 * Supplies one presenter binding for StockListFragment. The binding is registered under the tag
 * "mPresenter" as LOCAL. It builds a new StockQuotationPresenter when asked and stores it in the
 * fragment's listPresenter field. getPresenterFields returns that single binding to the MVP
 * library.
 */
package com.torviren.timespace.function.quotation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock.StockQuotationPresenter;

import java.util.ArrayList;
import java.util.List;

public class StockListPresenterBinder extends PresenterBinder<StockListFragment> {


    /**
     * Both overrides cast target to StockListFragment, so any other target type throws
     * ClassCastException.
     */
    public class StockListPresenterBinding extends com.arellomobile.mvp.presenter.PresenterField{

        public StockListPresenterBinding() {
            super("mPresenter", PresenterType.LOCAL, null, StockQuotationPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            bindPresenter((StockListFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((StockListFragment) target);
        }

        public void bindPresenter(StockListFragment target, MvpPresenter presenter) {
            // Fills listPresenter, which requestStockList and loadMoreList call without a null
            // check. This must run before either of them.
            target.listPresenter = (StockQuotationPresenter) presenter;
        }

        /**
         * Returns a fresh presenter on each call and reads nothing from the target.
         */
        public MvpPresenter<?> createPresenter(StockListFragment target) {
            return new StockQuotationPresenter();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<StockListFragment>> getPresenterFields() {
        // Sized for its one entry.
        List<com.arellomobile.mvp.presenter.PresenterField<StockListFragment>> bindings = new ArrayList<>(1);
        bindings.add(new StockListPresenterBinding());
        return bindings;
    }
}
