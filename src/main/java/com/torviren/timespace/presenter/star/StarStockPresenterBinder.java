/*
 * Each getViewState call returns a new StarStockViewState to back StarStockView.
 */
package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class StarStockPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StarStockViewState();
    }
}
