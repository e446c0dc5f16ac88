/*
 * Gives Moxy a new StockDetailViewState on every call, as the view state for the stock detail
 * screen.
 */
package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * 股票详情P类provider
 */

public class StockDetailPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockDetailViewState();
    }
}
