/*
 * Tells the Moxy MVP library how to create and attach the six presenters StockDetailFragment uses:
 * subscription, quotation, follow, star info, minute-line chart and K-line chart. Each nested
 * binder supplies a new instance through providePresenter and writes the instance it is handed
 * into one fragment field through bind. getPresenterFields gives the library all six in a fixed
 * order. All are LOCAL with no presenter id.
 */
package com.torviren.timespace.function.stock.detail;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.star.StarInfoPresenter;
import com.torviren.timespace.presenter.stock2.StockQuotationPresenter;
import com.torviren.timespace.presenter.chart.KLinePresenter;
import com.torviren.timespace.presenter.chart.MinuteLinePresenter;
import com.torviren.timespace.presenter.stock.FollowStockPresenter;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class StockDetailPresenterBindings extends PresenterBinder<StockDetailFragment> {

    /**
     * Stores the SubscribePresenter in the fragment field named simply presenter.
     */
    public class PushTagPresenterBinder extends PresenterField<StockDetailFragment> {
        public PushTagPresenterBinder() {
            super("mPushTagPresenter", PresenterType.LOCAL, null, SubscribePresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            // The cast ties this binder to SubscribePresenter, so a presenter of any other class
            // throws ClassCastException here.
            delegated.presenter = (SubscribePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            // Nothing from the fragment is passed in, so every instance is built with the
            // presenter's no-argument constructor.
            return new SubscribePresenter();
        }
    }

    /**
     * Supplies a StockQuotationPresenter and stores it as quotationPresenter.
     */
    public class InfoPresenterBinder extends PresenterField<StockDetailFragment> {
        public InfoPresenterBinder() {
            super("mInfoPresenter", PresenterType.LOCAL, null, StockQuotationPresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            delegated.quotationPresenter = (StockQuotationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            return new StockQuotationPresenter();
        }
    }

    public class StockFollowPresenterBinder extends PresenterField<StockDetailFragment> {
        public StockFollowPresenterBinder() {
            super("mStockFollowPresenter", PresenterType.LOCAL, null, FollowStockPresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            delegated.followPresenter = (FollowStockPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            return new FollowStockPresenter();
        }
    }

    /**
     * providePresenter constructs a new StarInfoPresenter on each call. This binder is independent
     * of the one in CelebrityDetailPresenterBindings, which writes a differently named field,
     * starPresenter.
     */
    public class StockStarInfoPresenterBinder extends PresenterField<StockDetailFragment> {
        public StockStarInfoPresenterBinder() {
            super("mStarInfoPresenter", PresenterType.LOCAL, null, StarInfoPresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            delegated.starInfoPresenter = (StarInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            return new StarInfoPresenter();
        }
    }

    /**
     * The minute-line presenter ends up in marketPresenter, so fragment code that works with the
     * minute chart goes through that field.
     */
    public class StockMinutePresenterBinder extends PresenterField<StockDetailFragment> {
        public StockMinutePresenterBinder() {
            super("mStockMinutePresenter", PresenterType.LOCAL, null, MinuteLinePresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            delegated.marketPresenter = (MinuteLinePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            return new MinuteLinePresenter();
        }
    }

    /**
     * The K-line presenter is stored as tradePresenter.
     */
    public class KlinePresenterBinder extends PresenterField<StockDetailFragment> {
        public KlinePresenterBinder() {
            super("mKlinePresenter", PresenterType.LOCAL, null, KLinePresenter.class);
        }

        @Override
        public void bind(StockDetailFragment delegated, MvpPresenter presenter) {
            delegated.tradePresenter = (KLinePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StockDetailFragment delegated) {
            return new KLinePresenter();
        }
    }

    /**
     * @see StockDetailFragment
     */
    @Override
    public List<PresenterField<StockDetailFragment>> getPresenterFields() {
        // A new list is built on every call, with capacity 6 for the six binders; the add order
        // below is the order in which the library receives them.
        List<PresenterField<StockDetailFragment>> presenterBindersSet = new ArrayList<>(6);

        presenterBindersSet.add(new PushTagPresenterBinder());
        presenterBindersSet.add(new InfoPresenterBinder());
        presenterBindersSet.add(new StockFollowPresenterBinder());
        presenterBindersSet.add(new StockStarInfoPresenterBinder());
        presenterBindersSet.add(new StockMinutePresenterBinder());
        presenterBindersSet.add(new KlinePresenterBinder());

        return presenterBindersSet;
    }
}
