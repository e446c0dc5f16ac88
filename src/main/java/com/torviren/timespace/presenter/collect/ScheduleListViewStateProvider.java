/*
 * Each call to getViewState builds a fresh ListViewState to back the schedule list view.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class ScheduleListViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewState<>();
    }
}
