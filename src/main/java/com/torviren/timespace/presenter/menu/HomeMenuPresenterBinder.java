/*
 * Gives Moxy a ViewStateProvider whose view state is HomeMenuViewState, the recording and
 * forwarding implementation of HomeMenuView.
 */
package com.torviren.timespace.presenter.menu;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * getViewState() creates a new HomeMenuViewState on every call.
 */
public class HomeMenuPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HomeMenuViewState();
    }
}
