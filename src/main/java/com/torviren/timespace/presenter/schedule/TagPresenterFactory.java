package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Returns a new TagViewState each time getViewState is called.
 */
public class TagPresenterFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TagViewState();
    }
}
