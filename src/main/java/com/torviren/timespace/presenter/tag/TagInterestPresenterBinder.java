/*
 * Gives the presenter a new TagInterestViewState on each getViewState call, which records every
 * view call as a command with AddToEndStrategy.
 */
package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Supplies the view state used by {@link TagInterestPresenter}.
 */

public class TagInterestPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TagInterestViewState();
    }
}
