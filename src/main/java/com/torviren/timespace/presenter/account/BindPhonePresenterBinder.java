package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Supplies a new BindPhoneViewState2 each time getViewState() is called.
 */
public class BindPhonePresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BindPhoneViewState2();
    }
}
