/*
 * Supplies Moxy with the view state for TradingDynamicPresenter, returning a new
 * TradingDynamicViewState on every call.
 */
package com.torviren.timespace.presenter.trading;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class TradingDynamicPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TradingDynamicViewState();
    }
}
