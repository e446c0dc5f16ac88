package com.torviren.timespace.presenter.trading;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class TradingDynamicPresenterBinder extends l {

    /**
     * Returns a new TradingDynamicViewState on every call.
     */
    @Override
    public a_2<? extends h> a() {
        return new TradingDynamicViewState();
    }
}
