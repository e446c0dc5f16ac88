/*
 * Supplies a new CelebrityScheduleListViewState each time the library asks for the view state
 * through which the presenter sends its view commands.
 */
package com.torviren.timespace.function.schedule.celebrity;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CelebrityScheduleListPresenterProvider extends ViewStateProvider {
    public CelebrityScheduleListPresenterProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CelebrityScheduleListViewState<>();
    }
}
