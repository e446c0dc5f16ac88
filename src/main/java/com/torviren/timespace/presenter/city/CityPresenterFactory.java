package com.torviren.timespace.presenter.city;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Returns a new CityViewState each time getViewState is called. No instance is shared.
 */
public class CityPresenterFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CityViewState();
    }
}
