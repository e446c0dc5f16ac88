/*
 * Gives the MVP library the ViewState for schedule views, creating a new ScheduleViewState on
 * every call so queued commands are never shared between instances.
 */
package com.torviren.timespace.presenter.schedule2;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * @Description : 提供 ScheduleView 的 ViewState
 */

public class SchedulePresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ScheduleViewState<>();
    }
}
