/*
 * Supplies Moxy with the view state for SharePresenter; each getViewState call builds a new
 * ShareViewState.
 */
package com.torviren.timespace.presenter.share;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SharePresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShareViewState();
    }
}
