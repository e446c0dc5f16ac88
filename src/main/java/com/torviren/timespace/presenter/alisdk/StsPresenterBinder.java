/*
 * Supplies the view state for StsView by returning a new StsViewPresenter on every getViewState
 * call.
 */
package com.torviren.timespace.presenter.alisdk;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class StsPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new StsViewPresenter();
    }
}
