/*
 * Supplies Moxy with a new ReminderViewState each time a ReminderView's state is requested.
 */
package com.torviren.timespace.presenter.reminder;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ReminderPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReminderViewState();
    }
}
