/*
 * Supplies one presenter binding for StockQuotationFragment. The binding is tagged
 * "mStarTypePresenter" with type WEAK. It creates a StarTypePresenter2 and stores it in the
 * fragment's presenter field. getPresenterFields returns that single binding.
 */
package com.torviren.timespace.function.quotation;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.mall.StarTypePresenter2;

import java.util.ArrayList;
import java.util.List;

public class StockQuotationPresenterBinder extends PresenterBinder<StockQuotationFragment>{

    public class StarTypePresenterBinding extends com.arellomobile.mvp.presenter.PresenterField{

        public StarTypePresenterBinding() {
            // Registered as WEAK, unlike the LOCAL bindings of the other two binders in this
            // package.
            super("mStarTypePresenter", PresenterType.WEAK, null, StarTypePresenter2.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // Casts the target, so it must be a StockQuotationFragment.
            bindPresenter((StockQuotationFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((StockQuotationFragment) target);
        }

        public void bindPresenter(StockQuotationFragment target, MvpPresenter presenter) {
            // The cast requires the library to hand back a StarTypePresenter2, which
            // createPresenter provides.
            target.presenter = (StarTypePresenter2) presenter;
        }

        public MvpPresenter<?> createPresenter(StockQuotationFragment target) {
            return new StarTypePresenter2();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<StockQuotationFragment>> getPresenterFields() {
        // Holds the single binding.
        List<com.arellomobile.mvp.presenter.PresenterField<StockQuotationFragment>> bindings = new ArrayList<>(1);
        bindings.add(new StarTypePresenterBinding());
        return bindings;
    }
}
