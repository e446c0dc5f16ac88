/*
 * Gives Moxy a new WithdrawViewState on each getViewState() call, so no instance is shared across
 * calls.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * 提现的presenterBinder
 *
 */

public class WithdrawPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WithdrawViewState();
    }
}
