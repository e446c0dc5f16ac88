/*
 * Gives the MVP library a new ExchangeViewState on each request, which is the command-recording
 * layer in front of ExchangeView.
 */
package com.torviren.timespace.presenter.exchange;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ExchangePresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ExchangeViewState();
    }
}
