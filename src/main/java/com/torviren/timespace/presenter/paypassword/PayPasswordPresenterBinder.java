/*
 * Supplies the view state for PayPasswordPresenter, creating a new PayPasswordViewState each time
 * getViewState is called.
 */
package com.torviren.timespace.presenter.paypassword;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayPasswordPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PayPasswordViewState();
    }
}
