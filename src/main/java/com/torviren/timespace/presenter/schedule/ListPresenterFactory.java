package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Returns a new ListViewState each time getViewState is called, with its type argument inferred.
 */
public class ListPresenterFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewState<>();
    }
}
