/*
 * Returns a new ToastDialogViewState on each getViewState call, for views of type ToastDialogView.
 */
package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.MvpView;

public class ScheduleFormPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends MvpView> getViewState() {
        return new ToastDialogViewState();
    }
}
