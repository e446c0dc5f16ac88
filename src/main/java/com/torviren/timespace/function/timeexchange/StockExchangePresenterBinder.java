/*
 * Tells the Moxy delegate of a StockExchangeFragment how to get its presenter. getPresenterFields
 * returns one StockExchangePresenterBinding: its providePresenter builds a new
 * StockExchangePresenter, and its bind stores that presenter in the fragment's presenter field.
 * The Object overloads cast and forward to typed methods, so a target of another type fails with
 * ClassCastException.
 */
package com.torviren.timespace.function.timeexchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock.StockExchangePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bindings for StockExchangeFragment: a single StockExchangePresenter, registered under
 * the tag "presenter" as PresenterType.LOCAL.
 */
public class StockExchangePresenterBinder extends PresenterBinder<StockExchangeFragment> {


    /**
     * Extends the raw PresenterField, which is why bind and providePresenter take Object and must
     * cast.
     */
    public class StockExchangePresenterBinding extends com.arellomobile.mvp.presenter.PresenterField{

        public StockExchangePresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, StockExchangePresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            bindPresenter((StockExchangeFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return createPresenter((StockExchangeFragment) target);
        }

        public void bindPresenter(StockExchangeFragment target, MvpPresenter presenter) {
            // Fills presenter, which onViewCreated calls for the top carousel.
            target.presenter = (StockExchangePresenter) presenter;
        }

        /**
         * The target is not read, so a new presenter is made on each call.
         */
        public MvpPresenter<?> createPresenter(StockExchangeFragment target) {
            return new StockExchangePresenter();
        }
    }

    @Override
    public List<com.arellomobile.mvp.presenter.PresenterField<StockExchangeFragment>> getPresenterFields() {
        // Capacity 1 for the single binding.
        List<com.arellomobile.mvp.presenter.PresenterField<StockExchangeFragment>> bindings = new ArrayList<>(1);
        bindings.add(new StockExchangePresenterBinding());
        return bindings;
    }
}
