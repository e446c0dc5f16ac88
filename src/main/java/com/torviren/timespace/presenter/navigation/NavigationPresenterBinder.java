/*
 * Supplies a new, empty NavigationViewState each time the MVP library asks for the view-state.
 */
package com.torviren.timespace.presenter.navigation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class NavigationPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new NavigationViewState();
    }
}
