/*
 * Supplies Moxy with the view state for DelegationHistoryPresenter, returning a new
 * HistoryListViewState on every call.
 */
package com.torviren.timespace.presenter.delegation;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class DelegationHistoryPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HistoryListViewState<>();
    }
}
