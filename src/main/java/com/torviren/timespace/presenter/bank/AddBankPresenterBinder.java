/*
 * Supplies the add-bank view state, returning a new AddBankViewState on every call.
 */
package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;

public class AddBankPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddBankViewState();
    }

}
