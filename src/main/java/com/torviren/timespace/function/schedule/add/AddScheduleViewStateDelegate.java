/*
 * Supplies the view state for AddScheduleView to the Moxy library, which calls getViewState when
 * it needs one for a presenter.
 */
package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Each call to getViewState() returns a new AddScheduleViewState.
 */
public class AddScheduleViewStateDelegate extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddScheduleViewState();
    }
}
