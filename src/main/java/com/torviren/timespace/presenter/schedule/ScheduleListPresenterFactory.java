package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Returns a new ScheduleListViewState each time getViewState is called, with its type argument
 * inferred.
 */
public class ScheduleListPresenterFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ScheduleListViewState<>();
    }
}
