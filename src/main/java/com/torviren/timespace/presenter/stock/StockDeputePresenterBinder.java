package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class StockDeputePresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockDeputeViewState();
    }
}
