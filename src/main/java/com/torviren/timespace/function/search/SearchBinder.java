/*
 * Registers with the Moxy MVP library the one presenter that SearchFragment needs. The library
 * creates a StarStockPresenter through providePresenter and stores it in the fragment's
 * marketPresenter field through bind. The fragment calls that presenter from its row clicks.
 */
package com.torviren.timespace.function.search;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.star.StarStockPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchBinder extends PresenterBinder<SearchFragment> {

    @Override public List<PresenterField<SearchFragment>> getPresenterFields() {
        ArrayList<PresenterField<SearchFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new MarketPresenterBinder());
        return arrayList;
    }

    public class MarketPresenterBinder extends
        PresenterField<SearchFragment> {
        public MarketPresenterBinder() {
            // LOCAL scopes the presenter to this fragment instance; the tag string is the same as
            // the fragment field's name.
            super("marketPresenter", PresenterType.LOCAL, null, StarStockPresenter.class);
        }

        @Override
        public void bind(SearchFragment delegated, MvpPresenter presenter) {
            delegated.marketPresenter = (StarStockPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchFragment delegated) {
            return new StarStockPresenter();
        }
    }
}
