package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class TokenHoldPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new TokenHoldViewState each time getViewState is called.
        return new TokenHoldViewState();
    }
}
