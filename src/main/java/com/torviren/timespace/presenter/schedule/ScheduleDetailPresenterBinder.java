/*
 * Returns a new ScheduleDetailViewState on each getViewState call, one view state per call.
 */
package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.MvpView;

public class ScheduleDetailPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new ScheduleDetailViewState();
    }
}
