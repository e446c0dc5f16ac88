package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * 股票详情P类provider
 */

public class StockDetailPresenterProvider extends l {
    /**
     * Supplies a new StockDetailViewState on each call.
     */
    @Override
    public a_2<? extends h> a() {
        return new StockDetailViewState();
    }
}
