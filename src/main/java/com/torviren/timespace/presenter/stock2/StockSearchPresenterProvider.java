package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Supplies a new StockSearchViewState on each call.
 */
public class StockSearchPresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        return new StockSearchViewState();
    }
}
