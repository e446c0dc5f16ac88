/*
 * Tells the Moxy MVP library how to create and attach the two presenters that
 * CelebrityDetailFragment uses. getPresenterFields hands the library one PresenterField per
 * presenter. For each one, the library calls providePresenter to get an instance and then bind to
 * store it in the fragment's matching field. Both are declared LOCAL with no presenter id.
 */
package com.torviren.timespace.function.stock.detail;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.star.StarInfoPresenter;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class CelebrityDetailPresenterBindings extends PresenterBinder<CelebrityDetailFragment> {

    /**
     * providePresenter creates a new StarInfoPresenter on each call. bind writes the presenter it
     * is given into starPresenter, and its cast throws ClassCastException if that presenter is of
     * another type.
     */
    public class StarInfoPresenterBinder extends PresenterField<CelebrityDetailFragment> {
        public StarInfoPresenterBinder() {
            super("mStarInfoPresenter", PresenterType.LOCAL, null, StarInfoPresenter.class);
        }

        @Override
        public void bind(CelebrityDetailFragment delegated, MvpPresenter presenter) {
            delegated.starPresenter = (StarInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CelebrityDetailFragment delegated) {
            return new StarInfoPresenter();
        }
    }

    public class StockSubscribeInfoPresenterBinder extends PresenterField<CelebrityDetailFragment> {
        public StockSubscribeInfoPresenterBinder() {
            super("mStockSubscribeInfoPresenter", PresenterType.LOCAL, null, StockIssueInfoPresenter.class);
        }

        @Override
        public void bind(CelebrityDetailFragment delegated, MvpPresenter presenter) {
            delegated.stockPresenter = (StockIssueInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CelebrityDetailFragment delegated) {
            return new StockIssueInfoPresenter();
        }
    }


    /**
     * @see CelebrityDetailFragment
     */
    @Override
    public List<PresenterField<CelebrityDetailFragment>> getPresenterFields() {
        // A new list is built on every call, with the star binder first; the capacity of 2 matches
        // the two adds below.
        List<PresenterField<CelebrityDetailFragment>> presenterBindersSet = new ArrayList<>(2);
        presenterBindersSet.add(new StarInfoPresenterBinder());
        presenterBindersSet.add(new StockSubscribeInfoPresenterBinder());
        return presenterBindersSet;
    }
}
