package com.torviren.timespace.presenter.key;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * getViewState() creates a new KeyViewState on every call.
 */
public class KeyPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KeyViewState();
    }
}
