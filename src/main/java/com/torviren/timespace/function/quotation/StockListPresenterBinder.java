package com.torviren.timespace.function.quotation;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock.StockQuotationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bindings for StockListFragment: a single StockQuotationPresenter, registered under the
 * tag "mPresenter" as PresenterType.LOCAL.
 */
public class StockListPresenterBinder extends i<StockListFragment> {


    public class StockListPresenterBinding extends com.arellomobile.mvp.presenter.a{

        public StockListPresenterBinding() {
            super("mPresenter", PresenterType.LOCAL, null, StockQuotationPresenter.class);
        }

        @Override
        public void a(Object target, f presenter) {
            bindPresenter((StockListFragment) target, presenter);
        }

        @Override
        public f b(Object target) {
            return createPresenter((StockListFragment) target);
        }

        public void bindPresenter(StockListFragment target, f presenter) {
            // Fills listPresenter, which requestStockList and reloadData call without a null
            // check. This must run before either of them.
            target.listPresenter = (StockQuotationPresenter) presenter;
        }

        public f<?> createPresenter(StockListFragment target) {
            return new StockQuotationPresenter();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.a<StockListFragment>> a() {
        // There is exactly one binding, so the list is sized for one.
        List<com.arellomobile.mvp.presenter.a<StockListFragment>> bindings = new ArrayList<>(1);
        bindings.add(new StockListPresenterBinding());
        return bindings;
    }
}
