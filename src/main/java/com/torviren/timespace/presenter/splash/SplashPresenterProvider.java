/*
 * Supplies Moxy with the view state for the splash screen, returning a new SplashViewState on each
 * call.
 */
package com.torviren.timespace.presenter.splash;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class SplashPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SplashViewState();
    }
}
