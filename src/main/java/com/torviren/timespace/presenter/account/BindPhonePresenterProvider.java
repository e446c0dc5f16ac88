/*
 * Supplies a new BindPhoneViewState on every getViewState call, as the view state that carries
 * BindPhoneView calls.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class BindPhonePresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BindPhoneViewState();
    }
}
