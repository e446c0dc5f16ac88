/*
 * Returns a new ScheduleListViewState2 on each getViewState call, so no two callers share a view
 * state.
 */
package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.MvpView;

public class ScheduleListPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new ScheduleListViewState2<>();
    }
}
