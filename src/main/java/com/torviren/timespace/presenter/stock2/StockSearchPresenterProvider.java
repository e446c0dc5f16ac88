/*
 * Gives Moxy a new StockSearchViewState on each call, as the view state for the stock search
 * screen.
 */
package com.torviren.timespace.presenter.stock2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class StockSearchPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockSearchViewState();
    }
}
