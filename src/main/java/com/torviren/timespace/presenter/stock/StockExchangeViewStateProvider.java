package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Returns a new StockExchangeViewState on every call, so presenters never share command history.
 */
public class StockExchangeViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockExchangeViewState();
    }
}
