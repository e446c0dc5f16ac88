package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Provider whose getViewState() returns a new ThumbViewState on every call.
 */
public class ThumbPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ThumbViewState();
    }
}
