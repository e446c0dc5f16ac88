/*
 * Each getViewState call returns a new StarInfoViewState to back StarInfoView.
 */
package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class StarInfoPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StarInfoViewState();
    }
}
