/*
 * Supplies Moxy with the view state for VerifyCodePresenter; each getViewState call builds a new
 * VerifyCodeViewState.
 */
package com.torviren.timespace.presenter.sms;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VerifyCodePresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new VerifyCodeViewState();
    }
}
